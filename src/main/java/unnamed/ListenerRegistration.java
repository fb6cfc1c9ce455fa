package unnamed;

/**
 * A completion listener registered under a lock (TaskRunnable's default case calls it while
 * holding lock).
 */
public final class ListenerRegistration {
    public final Object lock = new Object();
    public final Object listener;

    public ListenerRegistration(Object listener) {
        this.listener = listener;
    }
}
