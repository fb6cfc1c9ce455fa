package unnamed;

import android.graphics.Bitmap;

/**
 * A call avatar held in CallAvatarCache's memory cache, with the time it was made (or its file's
 * last-modified time) in epoch milliseconds, against which the 15-minute limit is measured.
 */
public final class CachedBitmap {
    public final Bitmap bitmap;
    public final long timestamp;

    public CachedBitmap(Bitmap bitmap, long timestamp) {
        this.bitmap = bitmap;
        this.timestamp = timestamp;
    }
}
