package unnamed;

import kotlin.coroutines.Continuation;

/** Kotlin's Continuation under the name the decompiled continuations give their completion. */
public interface Continuation2 extends Continuation {
}
