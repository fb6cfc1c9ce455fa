package unnamed;

import android.net.Uri;

/** AndroidX's FontsContractCompat.FontInfo as TypefaceCompatApi31Impl reads it: the font's URI and variation settings. */
public final class FontFile {
    public final Uri uri;
    public final String variationSettings;

    public FontFile(Uri uri, String variationSettings) {
        this.uri = uri;
        this.variationSettings = variationSettings;
    }
}
