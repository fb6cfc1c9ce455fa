package unnamed;

/**
 * The owner of an object pool, as TaskRunnable's pool case (19) is made with; it carries no state.
 */
public final class PoolOwner {
}
