/*
 * Exception whose message records a media timestamp, or @UNSET when none is known.
 */
package unnamed;

import androidx.media3.common.C;

public final class TimestampedException extends Exception {
    // C.TIME_UNSET marks an unset timestamp
    public TimestampedException(Throwable cause, long timestamp) {
        super(timestamp == C.TIME_UNSET ? " @UNSET" : StringHelpers.prefixed(timestamp, " @"), cause);
    }

    public static TimestampedException wrap(Exception exception, long timestamp) {
        // An exception already of this type is returned unchanged and keeps its earlier timestamp;
        // for example, wrap(e, 5) with such an e ignores the 5.
        if (exception instanceof TimestampedException) {
            return (TimestampedException) exception;
        }
        return new TimestampedException(exception, timestamp);
    }

    public TimestampedException(String message) {
        super(message.concat(" @UNSET"));
    }

    public TimestampedException(Throwable cause) {
        this(cause, C.TIME_UNSET);
    }
}
