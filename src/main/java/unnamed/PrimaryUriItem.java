package unnamed;

import android.net.Uri;

/** A multivariant playlist's variant (Media3 HlsMultivariantPlaylist.Variant) by its uri (url). */
public final class PrimaryUriItem {
    public final Uri uri;

    public PrimaryUriItem(Uri uri) {
        this.uri = uri;
    }
}
