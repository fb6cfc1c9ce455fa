/*
 * Holds the saved state of a suspended collect call on its owner. When resumed, invokeSuspend
 * stores the incoming value in result, marks label as a resume and calls owner.collect again with
 * this object, so collect can continue from the saved label.
 */
package unnamed;

public final class CollectContinuation extends ContinuationImpl {
    public final CollectOwner owner;
    public Object result;
    public int label;
    public LockObject stateMachine;
    public boolean started;

    public CollectContinuation(CollectOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit tells collect that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
