package unnamed;

/**
 * Runner whose tasks check in with a monitor, then run under the guard's lock (ActionRunnable 1).
 */
public final class SyncedRunner {
    public final Monitor monitor;
    public final LockHolder guard;

    public SyncedRunner(Monitor monitor, LockHolder guard) {
        this.monitor = monitor;
        this.guard = guard;
    }

    public interface Monitor {
        void checkIn();
    }
}
