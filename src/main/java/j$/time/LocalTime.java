/*
 * Wraps a platform java.time.LocalTime and forwards the accessors, equality, hashing and text to
 * it. Instances come only from the table filled at class load or from u, which turns the
 * platform's range failure into this package's DateTimeException.
 */
package j$.time;

/**
 * The desugared java.time.LocalTime, holding a java.time.LocalTime: u(h, m, s, n) is of(...),
 * e is MIDNIGHT and f[h] the time at each whole hour.
 */
public final class LocalTime {
    public static final LocalTime[] f = new LocalTime[24];
    public static final LocalTime e;

    static {
        // Filled once at class load, so e and f[0] are the same midnight object.
        for (int hour = 0; hour < 24; hour++) {
            f[hour] = new LocalTime(java.time.LocalTime.of(hour, 0));
        }
        e = f[0];
    }

    private final java.time.LocalTime time;

    private LocalTime(java.time.LocalTime time) {
        this.time = time;
    }

    public static LocalTime u(int hour, int minute, int second, int nanoOfSecond) {
        try {
            return new LocalTime(java.time.LocalTime.of(hour, minute, second, nanoOfSecond));
        } catch (java.time.DateTimeException ex) {
            throw new DateTimeException(ex.getMessage());
        }
    }

    public int getHour() {
        return this.time.getHour();
    }

    public int getNano() {
        return this.time.getNano();
    }

    public int toSecondOfDay() {
        return this.time.toSecondOfDay();
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another wrapper with an equal platform time, never to a bare
        // java.time.LocalTime.
        return other instanceof LocalTime && this.time.equals(((LocalTime) other).time);
    }

    @Override
    public int hashCode() {
        return this.time.hashCode();
    }

    @Override
    public String toString() {
        return this.time.toString();
    }
}
