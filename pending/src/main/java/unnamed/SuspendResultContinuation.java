/*
 * Resumable frame: invokeSuspend stores the result, sets label's sign bit and re-enters
 * Checks.process with this frame.
 */
package unnamed;

public final class SuspendResultContinuation extends ContinuationBase {
    public Object result;
    public int label;

    public SuspendResultContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Checks.process(this);
    }
}
