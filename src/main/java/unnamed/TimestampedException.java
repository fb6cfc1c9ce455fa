package unnamed;

public final class TimestampedException extends Exception {
    // -9223372036854775807L marks an unset timestamp
    public TimestampedException(Throwable cause, long timestamp) {
        // The message holds only the timestamp suffix or " @UNSET", and the cause carries the
        // detail.
        super(timestamp == -9223372036854775807L ? " @UNSET" : StringHelpers.prefixed(timestamp, " @"), cause);
    }

    public static TimestampedException wrap(Exception exception, long timestamp) {
        // An exception that already has a timestamp is returned unchanged, and the given timestamp
        // is ignored.
        if (exception instanceof TimestampedException) {
            return (TimestampedException) exception;
        }
        return new TimestampedException(exception, timestamp);
    }

    public TimestampedException(String message) {
        // This form always records an unset timestamp, and message must be non-null.
        super(message.concat(" @UNSET"));
    }

    public TimestampedException(Throwable cause) {
        this(cause, -9223372036854775807L);
    }
}
