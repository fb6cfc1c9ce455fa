package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The parent's coroutine context (Kotlin's CoroutineContext) under the name the blocking coroutine takes it by. */
public interface ParentContext extends CoroutineContext {
}
