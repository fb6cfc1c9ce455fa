package unnamed;

/**
 * One of SharedUtils' shared singletons (SharedUtils.sharedPool = new SharedPool(2)); the kind
 * only tells the merged singletons apart, and nothing in the tree reads it further.
 */
public final class SharedPool {
    public final int kind;

    public SharedPool(int kind) {
        this.kind = kind;
    }
}
