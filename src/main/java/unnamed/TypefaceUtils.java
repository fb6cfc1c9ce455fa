/*
 * Forwards to TypefaceCompat.guessPrimaryFont, returning the font it picks as a typeface's primary
 * one; the class keeps no state.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;

import androidx.core.graphics.TypefaceCompat;

/** AndroidX's TypefaceCompat helper as TypefaceCompatApi31Impl calls it. */
public final class TypefaceUtils {
    private TypefaceUtils() {
    }

    public static Font getFontFromTypeface(Typeface typeface) {
        return TypefaceCompat.guessPrimaryFont(typeface);
    }
}
