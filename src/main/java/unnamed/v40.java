package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Kotlin's CoroutineContext under its obfuscated name. */
public interface v40 extends CoroutineContext {
}
