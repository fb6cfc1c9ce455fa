package unnamed;

import androidx.media3.common.Format;

/**
 * A video track's Media3 Format as the player keeps it.
 */
public final class TrackFormat {
    public final Format format;

    public TrackFormat(Format format) {
        this.format = format;
    }
}
