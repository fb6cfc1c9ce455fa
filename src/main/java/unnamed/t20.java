package unnamed;

import kotlin.coroutines.Continuation;

/** Kotlin's Continuation under its obfuscated name. */
public interface t20 extends Continuation {
}
