package unnamed;

/**
 * Peer of androidx.concurrent's ResolvableFuture: a FutureBase completed from outside through a
 * FutureCompleter.
 */
public final class PendingResult extends FutureBase {
}
