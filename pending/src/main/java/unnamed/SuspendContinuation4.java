/*
 * Stores the value it is resumed with and sets the top bit of flags as a marker. It then re-enters
 * owner.runSuspended, passing null and this continuation.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationBase {

    public final MediaController owner;
    public Object result;
    public int flags;
    public StateHolder delegate;

    public SuspendContinuation4(MediaController owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return owner.runSuspended(null, this);
    }
}
