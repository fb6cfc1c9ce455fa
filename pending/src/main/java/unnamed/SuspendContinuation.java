/*
 * Continuation frame for FlowOwner.run. When resumed it stores the result, sets the top bit of
 * resumeCount and re-enters owner.run with a null first argument and itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public Object pending;
    public IntentSourceHandle.InternalCopyFileRequest request;
    public IntentSource source;
    public IntentSourceHandle handle;
    public Object result;
    public int resumeCount;
    public final FlowOwner owner;

    public SuspendContinuation(FlowOwner flowOwner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // An OR with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of
        // resumeCount unchanged.
        this.resumeCount |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
