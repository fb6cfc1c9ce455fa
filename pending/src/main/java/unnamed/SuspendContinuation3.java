/*
 * Continuation for a suspending MediaConfig.execute call. On resume it stores the result, sets the
 * sign bit of label and re-enters execute with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationBase {

    public int label;

    public Object result;
    public final MediaConfig owner;

    public SuspendContinuation3(MediaConfig mediaConfig, ContinuationBase continuation) {
        super(continuation);
        this.owner = mediaConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.execute(null, this);
    }
}
