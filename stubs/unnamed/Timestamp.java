package unnamed;

import java.time.Instant;

/** Stand-in for the live-room client's call-stats timestamp: the UTC instant an event or request was made. */
public final class Timestamp {
    public static final Companion Companion = new Companion();

    public final Instant instant;

    public Timestamp(Instant instant) {
        this.instant = instant;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && this.instant.equals(((Timestamp) other).instant);
    }

    @Override
    public int hashCode() {
        return this.instant.hashCode();
    }

    /** ISO-8601, e.g. 2026-01-01T10:00:00Z. */
    @Override
    public String toString() {
        return this.instant.toString();
    }

    /** The companion of the serializable class. */
    public static final class Companion {
        private Companion() {
        }
    }
}
