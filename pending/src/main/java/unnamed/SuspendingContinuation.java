/*
 * Continuation that stores the resumed result, sets the top bit of label, and calls the owner's
 * collect with itself to resume collection.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public final Transport owner;

    public SuspendingContinuation(Transport flow, ContinuationBase cont) {
        super(cont);
        this.owner = flow;
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.collect(this);
    }
}
