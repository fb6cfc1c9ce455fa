package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Peer of kotlinx-coroutines' DispatchedContinuation as SharedUtils.resumeDirect reads it: the
 * continuation it resumes (delegate) and the thread-context state to install around it
 * (contextState, kotlinx's countOrElement).
 */
open class ScopedContinuation(
    @JvmField val delegate: Continuation<Any?>,
    @JvmField val contextState: Any?
) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<Any?>) {
        delegate.resumeWith(result)
    }
}
