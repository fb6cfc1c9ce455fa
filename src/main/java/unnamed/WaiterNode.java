package unnamed;

/**
 * Peer of Guava AbstractFuture's Waiter (a thread parked on a future, linked to the next one), as
 * the atomic-helper signatures in SharedUtils and QueueNodeUpdaters name it.
 */
public class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;
}
