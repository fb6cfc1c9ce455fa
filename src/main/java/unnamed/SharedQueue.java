package unnamed;

/**
 * One of SharedUtils' shared singletons (SharedUtils.sharedQueue = new SharedQueue(14)); the kind
 * only tells the merged singletons apart, and nothing in the tree reads it further.
 */
public final class SharedQueue {
    public final int kind;

    public SharedQueue(int kind) {
        this.kind = kind;
    }
}
