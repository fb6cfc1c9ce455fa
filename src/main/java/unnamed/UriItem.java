package unnamed;

import android.net.Uri;

/** A multivariant playlist's rendition (Media3 HlsMultivariantPlaylist.Rendition) by its uri (url). */
public class UriItem {
    public final Uri uri;

    public UriItem(Uri uri) {
        this.uri = uri;
    }
}
