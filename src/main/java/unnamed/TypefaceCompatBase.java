package unnamed;

import android.graphics.fonts.Font;

/** AndroidX's TypefaceCompat implementation base as TypefaceCompatApi31Impl overrides it: a font for a font file entry. */
public abstract class TypefaceCompatBase {
    public abstract Font createFont(FontFile fontFile);
}
