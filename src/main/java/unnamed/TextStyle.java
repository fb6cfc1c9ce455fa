/*
 * A mutable set of text styling properties. Each field has its own unset marker: -1 for ints, null
 * for references, Float.MAX_VALUE for lineHeight, and false flags for color and background.
 * inherit fills only the fields still unset, so calling it on a child first with its parent and
 * then with the grandparent gives the nearest ancestor precedence.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {
    /**
     * -1 means not set; other values are copied as they are.
     */
    public int bold = -1;
    public int color;
    public Layout.Alignment alignment;
    public int combine = -1;
    public int backgroundColor;
    public String textId;
    public String fontId;
    public int fontSizeUnit = -1;
    public float fontSize;
    public String fontFamily;
    public boolean hasBackground;
    public boolean hasColor;
    public int italic = -1;
    public String language;
    public Layout.Alignment lineAlignment;
    public int lineThrough = -1;
    public RubyAnnotation ruby;
    /**
     * Float.MAX_VALUE marks an unset line height, since 0 could be a real value.
     */
    public float lineHeight = Float.MAX_VALUE;
    public int textAlignmentPos = -1;
    public int underline = -1;
    public int verticalType = -1;

    // Copies every property that is still unset here from the given style
    public final void inherit(TextStyle style) {
        // Passing null leaves every field unchanged.
        if (style != null) {
            // Color is copied only when the parent actually has one, so an uncolored parent never
            // clears a pending color.
            if (!this.hasColor && style.hasColor) {
                this.color = style.color;
                this.hasColor = true;
            }
            if (this.underline == -1) {
                // If the parent is also unset, this stays -1.
                this.underline = style.underline;
            }
            if (this.lineThrough == -1) {
                this.lineThrough = style.lineThrough;
            }
            if (this.fontFamily == null) {
                String str = style.fontFamily;
                if (str != null) {
                    this.fontFamily = str;
                }
            }
            if (this.bold == -1) {
                this.bold = style.bold;
            }
            if (this.italic == -1) {
                this.italic = style.italic;
            }
            if (this.verticalType == -1) {
                this.verticalType = style.verticalType;
            }
            if (this.alignment == null) {
                Layout.Alignment alignment2 = style.alignment;
                if (alignment2 != null) {
                    this.alignment = alignment2;
                }
            }
            if (this.lineAlignment == null) {
                Layout.Alignment alignment3 = style.lineAlignment;
                if (alignment3 != null) {
                    this.lineAlignment = alignment3;
                }
            }
            if (this.combine == -1) {
                this.combine = style.combine;
            }
            if (this.fontSizeUnit == -1) {
                // Size and unit travel together, so a size left here without a unit is replaced;
                // for example, unit -1 with size 12 takes the parent's unit and size.
                this.fontSizeUnit = style.fontSizeUnit;
                this.fontSize = style.fontSize;
            }
            if (this.ruby == null) {
                this.ruby = style.ruby;
            }
            if (this.lineHeight == Float.MAX_VALUE) {
                this.lineHeight = style.lineHeight;
            }
            if (this.fontId == null) {
                this.fontId = style.fontId;
            }
            if (this.textId == null) {
                this.textId = style.textId;
            }
            // Handled like color, using its own flag.
            if (!this.hasBackground && style.hasBackground) {
                this.backgroundColor = style.backgroundColor;
                this.hasBackground = true;
            }
            if (this.textAlignmentPos == -1) {
                int pos = style.textAlignmentPos;
                // Copied only when the parent has a position set.
                if (pos != -1) {
                    this.textAlignmentPos = pos;
                }
            }
        }
    }
}
