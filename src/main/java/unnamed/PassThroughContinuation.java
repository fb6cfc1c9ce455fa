/*
 * A resumption step with no work of its own: throwOnFailure rethrows a failed result, and any
 * other result is returned unchanged.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

public final class PassThroughContinuation extends ContinuationBase {
    @Override  // unnamed.ContinuationBase
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    public PassThroughContinuation(Continuation2 completion, CoroutineContext context) {
        super(completion, context);
    }
}
