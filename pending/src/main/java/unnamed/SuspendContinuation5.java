/*
 * Continuation frame for Room.load: on resume it stores the result, sets resumeState's sign bit
 * and calls load again with a null argument and itself.
 */
package unnamed;

public final class SuspendContinuation5 extends ContinuationBase {
    public Object result;

    public int resumeState;

    public String tag;

    public final Room owner;

    public SuspendContinuation5(Room room, ContinuationBase continuation) {
        super(continuation);
        this.owner = room;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
