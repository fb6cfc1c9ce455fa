package unnamed;

import android.graphics.Bitmap;

/**
 * Peer of androidx.core.graphics.drawable.IconCompat as IncomingCallNotifier builds it: the
 * type-taking constructor and the first payload slot {@code b} (mObj1). {@link #toIconCompat()}
 * gives the real icon.
 */
public class IconCompat {
    /** Same numbering as IconCompat.TYPE_*: 1 is a bitmap. */
    public final int a;
    public Object b;

    public IconCompat(int type) {
        this.a = type;
    }

    public final androidx.core.graphics.drawable.IconCompat toIconCompat() {
        if (a == androidx.core.graphics.drawable.IconCompat.TYPE_BITMAP) {
            return androidx.core.graphics.drawable.IconCompat.createWithBitmap((Bitmap) b);
        }
        throw new IllegalStateException("Unsupported icon type " + a);
    }
}
