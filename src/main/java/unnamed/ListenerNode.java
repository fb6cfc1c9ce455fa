package unnamed;

/**
 * Peer of Guava AbstractFuture's Listener (a runnable with its executor, linked to the next one),
 * as the atomic-helper signatures in SharedUtils and QueueNodeUpdaters name it.
 */
public class ListenerNode {
    public final Runnable task;
    public final java.util.concurrent.Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, java.util.concurrent.Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
