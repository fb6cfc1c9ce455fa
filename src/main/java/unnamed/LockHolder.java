package unnamed;

/**
 * A lock and the step run under it before each locked task (ActionRunnable 1).
 */
public class LockHolder {
    public final Object lock = new Object();

    /**
     * Runs under lock right before the task; nothing by default.
     */
    public void beforeRun() {
    }
}
