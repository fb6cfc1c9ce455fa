package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Kotlin's ContinuationImpl under its obfuscated name (ContinuationBase elsewhere). */
public abstract class v20 extends ContinuationBase {
    public v20(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }
}
