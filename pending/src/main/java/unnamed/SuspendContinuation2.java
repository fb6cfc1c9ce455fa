/*
 * Resume frame for a suspending call into Transport.dispatch. On resume it stores the result, sets
 * the sign bit of suspendState while keeping its other bits, and re-enters dispatch with itself as
 * the continuation.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public String tag;
    public final Transport owner;
    public Object result;
    public int suspendState;

    public SuspendContinuation2(Transport owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return Transport.dispatch(this.owner, null, this);
    }
}
