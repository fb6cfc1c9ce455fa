/*
 * Holds the state of a suspended muteVideo call on SfuSocketHandler. Resuming stores the result,
 * sets the label's sign bit and re-enters muteVideo with this continuation.
 */
package unnamed;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SfuSocketHandler handler;

    public SuspendCallContinuation(SfuSocketHandler handler, ContinuationImpl completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.handler.muteVideo(null, this);
    }
}
