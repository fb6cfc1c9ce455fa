/*
 * Resolves a font given as a systemfont URI into a Font taken from the named installed family,
 * applying variation settings if there are any; each failure path returns null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class TypefaceCompatApi31Impl extends TypefaceCompatBase {
    @Override
    public final Font createFont(FontFile fontFile) {
        Font clonedFont;
        Uri uri = fontFile.uri;
        String authority = null;
        // "systemfont://<family>" refers to an installed system font family
        if (Objects.equals(uri.getScheme(), "systemfont")) {
            authority = uri.getAuthority();
        }
        if (authority != null) {
            Typeface typeface = Typeface.create(authority, 0);
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
            // Typeface.create falls back to the default typeface for an unknown family name, so a
            // result equal to the default is treated as not found.
            if (typeface != null && !typeface.equals(defaultTypeface)) {
                Font font = TypefaceUtils.getFontFromTypeface(typeface);
                if (font == null) {
                    return null;
                }
                String variationSettings = fontFile.variationSettings;
                // With no variation settings the font is returned unchanged. Otherwise a copy is
                // built with the settings, and an IOException from that build returns null.
                if (TextUtils.isEmpty(variationSettings)) {
                    return font;
                }
                try {
                    clonedFont = new Font.Builder(font).setFontVariationSettings(variationSettings).build();
                    return clonedFont;
                } catch (IOException e) {
                    Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                    return null;
                }
            }
        }
        return null;
    }
}
