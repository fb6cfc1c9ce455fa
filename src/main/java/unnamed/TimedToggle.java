/*
 * Immutable holder pairing an id with a timestamp and an enabled flag, each set once in the
 * constructor.
 */
package unnamed;

public final class TimedToggle {
    public final long time;
    public final boolean enabled;
    public final int id;

    public TimedToggle(final int id, final long time, final boolean enabled) {
        this.time = time;
        this.enabled = enabled;
        this.id = id;
    }
}
