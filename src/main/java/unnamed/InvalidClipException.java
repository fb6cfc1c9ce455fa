package unnamed;

import java.io.IOException;

/**
 * Media3 ClippingMediaSource.IllegalClippingException (final there) as ClippedTimeline throws it:
 * reason 0 not one window, 1 not seekable, 2 start after end.
 */
public final class InvalidClipException extends IOException {
    public final int reason;

    public InvalidClipException(int reason) {
        super("Illegal clipping: " + reason);
        this.reason = reason;
    }

    public InvalidClipException(long startUs, int reason, long endUs) {
        super("Illegal clipping: " + reason + " (start " + startUs + ", end " + endUs + ")");
        this.reason = reason;
    }
}
