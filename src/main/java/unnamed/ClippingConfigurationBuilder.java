package unnamed;

import androidx.media3.common.MediaItem;

/**
 * Peer of Media3's MediaItem.ClippingConfiguration.Builder: the fields the callers set directly
 * (start and end in microseconds, and the three flags).
 */
public final class ClippingConfigurationBuilder {
    public long startPositionUs;
    public long endPositionUs = Long.MIN_VALUE;
    public boolean relativeToLiveWindow;
    public boolean relativeToDefaultPosition;
    public boolean startsAtKeyFrame;

    public MediaItem.ClippingConfiguration build() {
        return new MediaItem.ClippingConfiguration.Builder()
            .setStartPositionUs(startPositionUs)
            .setEndPositionUs(endPositionUs)
            .setRelativeToLiveWindow(relativeToLiveWindow)
            .setRelativeToDefaultPosition(relativeToDefaultPosition)
            .setStartsAtKeyFrame(startsAtKeyFrame)
            .build();
    }
}
