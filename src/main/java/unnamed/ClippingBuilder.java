package unnamed;

import androidx.media3.common.C;

/**
 * Fields of Media3's MediaItem.ClippingConfiguration.Builder, set directly by the decompiled
 * callers. Times are in microseconds; the end defaults to the end of the source.
 */
public final class ClippingBuilder {
    public long startPositionUs;
    public long endPositionUs = C.TIME_END_OF_SOURCE;
    public boolean relativeToLiveWindow;
    public boolean relativeToDefaultPosition;
    public boolean startsAtKeyFrame;
}
