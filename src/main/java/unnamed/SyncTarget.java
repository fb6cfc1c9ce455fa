package unnamed;

/**
 * Peer of Guava's AbstractFuture as the atomic-helper signatures in SharedUtils name it: the
 * object whose value, listeners and waiters are swapped atomically.
 */
public class SyncTarget {
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
