package j$.time;

/**
 * The desugared java.time.ZoneOffset: b_2 is the total offset in seconds (-18:00 to +18:00);
 * toString gives the id, such as "+01:00" or "Z".
 */
public final class ZoneOffset {
    public final int b_2;
    private final String id;

    private ZoneOffset(int totalSeconds, String id) {
        this.b_2 = totalSeconds;
        this.id = id;
    }

    public static ZoneOffset ofTotalSeconds(int totalSeconds) {
        try {
            return new ZoneOffset(totalSeconds, java.time.ZoneOffset.ofTotalSeconds(totalSeconds).getId());
        } catch (java.time.DateTimeException ex) {
            throw new DateTimeException(ex.getMessage());
        }
    }

    public int getTotalSeconds() {
        return this.b_2;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ZoneOffset && this.b_2 == ((ZoneOffset) other).b_2;
    }

    @Override
    public int hashCode() {
        return this.b_2;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
