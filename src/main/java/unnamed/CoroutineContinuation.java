package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * The coroutine context a suspend block's continuation runs in (Kotlin's CoroutineContext), under
 * the name CoroutineBlockContinuation gives it.
 */
public interface CoroutineContinuation extends CoroutineContext {
}
