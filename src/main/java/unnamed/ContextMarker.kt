package unnamed

/**
 * Peer of kotlinx-coroutines' UndispatchedCoroutine as SharedUtils.resumeDirect uses it: while it
 * is active, the thread context it took over is restored by it rather than by the caller.
 */
abstract class ContextMarker {
    abstract val isActive: Boolean
}
