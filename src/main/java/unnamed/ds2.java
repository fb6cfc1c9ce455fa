package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

/** Kotlin's RestrictedContinuationImpl (a state machine that runs without a coroutine context) under its obfuscated name. */
public abstract class ds2 extends RestrictedContinuationImpl {
    public ds2(Continuation completion) {
        super(completion);
    }
}
