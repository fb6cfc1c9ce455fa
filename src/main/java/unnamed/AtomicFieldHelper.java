package unnamed;

/**
 * Peer of Guava AbstractFuture's AtomicHelper as QueueNodeUpdaters (its SafeAtomicHelper) overrides
 * it: the lock-free writes to the waiters, listeners and value of a future.
 */
public abstract class AtomicFieldHelper {
    public abstract void setNextNode(WaiterNode node, WaiterNode next);

    public abstract void setThread(WaiterNode node, Thread thread);

    public abstract boolean compareAndSetState(FutureBase node, ListenerNode expect, ListenerNode update);

    public abstract boolean compareAndSetValue(FutureBase node, Object expect, Object update);

    public abstract boolean compareAndSetNode(FutureBase node, WaiterNode expect, WaiterNode update);
}
