/*
 * Continuation for MediaProducer.closeLocally: on resume it stores the value and calls
 * closeLocally again with null and itself.
 */
package unnamed;

public final class ResumingContinuation extends ContinuationBase {
    public final MediaProducer owner;
    public int label;
    public Object result;
    public ContinuationState state;
    public String key;

    public ResumingContinuation(MediaProducer owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, keeping the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return owner.closeLocally(null, this);
    }
}
