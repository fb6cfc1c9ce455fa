package unnamed;

/**
 * A task run under a LockHolder's lock (ActionRunnable 1).
 */
public interface LockedTask {
    void run();
}
