package unnamed;

/**
 * A plain object SharedUtils keeps as a shared lock (SharedUtils.lock); it has no members of its
 * own.
 */
public final class LockHandle {
}
