package unnamed;

import androidx.media3.common.StreamKey;

/** Media3 StreamKey as the playlist filter reads it: groupIndex, itemIndex = streamIndex. */
public final class ParcelableSettings {
    public final StreamKey key;
    public final int groupIndex;
    public final int itemIndex;

    public ParcelableSettings(StreamKey key) {
        this.key = key;
        this.groupIndex = key.groupIndex;
        this.itemIndex = key.streamIndex;
    }
}
