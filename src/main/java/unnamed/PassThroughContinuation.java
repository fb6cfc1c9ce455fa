package unnamed;

import kotlin.ResultKt;

public final class PassThroughContinuation extends ContinuationBase {
    @Override  // unnamed.ContinuationBase
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    public PassThroughContinuation(Continuation2 completion, v40 context) {
        super(completion, context);
    }
}
