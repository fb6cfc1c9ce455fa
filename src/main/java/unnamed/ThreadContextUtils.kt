package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Installs and restores the thread-local state of a coroutine context's ThreadContextElements
 * around a resumption (kotlinx-coroutines' updateThreadContext / restoreThreadContext, whose own
 * versions are internal). UNDEFINED means the context has no such element, so nothing is to be
 * restored.
 */
object ThreadContextUtils {
    @JvmField
    val UNDEFINED = Any()

    @JvmStatic
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        val elements = context.fold(ArrayList<ThreadContextElement<Any?>>()) { list, element ->
            @Suppress("UNCHECKED_CAST")
            if (element is ThreadContextElement<*>) list.add(element as ThreadContextElement<Any?>)
            list
        }
        if (elements.isEmpty()) return UNDEFINED
        // Each element is paired with the state it replaced, for restoreThreadContext.
        return elements.map { element -> element to element.updateThreadContext(context) }
    }

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === UNDEFINED || oldState !is List<*>) return
        // Restored in reverse order of installation.
        for (entry in oldState.asReversed()) {
            @Suppress("UNCHECKED_CAST")
            val pair = entry as Pair<ThreadContextElement<Any?>, Any?>
            pair.first.restoreThreadContext(context, pair.second)
        }
    }

    /**
     * kotlinx-coroutines' updateUndispatchedCompletion under the obfuscated name SharedUtils calls
     * (imported there as n70.D): the undispatched coroutine that should restore the context
     * itself. Only kotlinx's own undispatched start marks a context for that (with an internal
     * marker), so here there is none and the caller restores.
     */
    @JvmStatic
    fun D(delegate: Continuation<*>, context: CoroutineContext, oldState: Any?): ContextMarker? = null
}
