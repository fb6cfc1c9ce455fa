package unnamed;

public final class PassThroughContinuation extends ContinuationBase {
    @Override  // unnamed.ContinuationBase
    public final Object invokeSuspend(Object result) {
        n70.z(result);
        return result;
    }

    public PassThroughContinuation(Continuation2 completion, v40 context) {
        super(completion, context);
    }
}
