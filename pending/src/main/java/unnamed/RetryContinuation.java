/*
 * Continuation frame for MediaController.retry: on resume it stores the result, sets resumeState's
 * sign bit and calls retry again with null arguments and itself.
 */
package unnamed;

public final class RetryContinuation extends ContinuationBase {
    public Object result;

    public int resumeState;

    public Subscriber callback;

    public SuspendFunction2 state;

    public final MediaController owner;

    public RetryContinuation(MediaController mediaController, ContinuationBase continuation2) {
        super(continuation2);
        owner = mediaController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return owner.retry(null, null, null, this);
    }
}
