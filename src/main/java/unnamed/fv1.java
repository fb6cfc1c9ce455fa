package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Peer of Media3's MediaItem.ClippingConfiguration.Builder under its obfuscated name: the fields
 * the callers set directly (a start, b end, both in microseconds).
 */
public final class fv1 {
    public long a;
    public long b = Long.MIN_VALUE;
    public boolean c;
    public boolean d;
    public boolean e;

    public MediaItem.ClippingConfiguration build() {
        return new MediaItem.ClippingConfiguration.Builder()
            .setStartPositionUs(a)
            .setEndPositionUs(b)
            .setRelativeToLiveWindow(c)
            .setRelativeToDefaultPosition(d)
            .setStartsAtKeyFrame(e)
            .build();
    }
}
