/*
 * Continuation frame for a suspending MediaConfig.update call. Its fields keep the saved argument,
 * flags, result and label between suspensions. Resuming calls update again with this frame, so the
 * call can continue from where it stopped.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationBase {
    public SuspendStateMachine(MediaConfig maybeStateMachine, ContinuationBase completion) {
        super(completion);
        this.outer = maybeStateMachine;
    }

    // Stores the resumed result, flags the resume and re-enters update.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.update(null, false, false, this);
    }

    public ConfigArgument argument;
    public boolean firstFlag;
    public boolean secondFlag;
    public Object result;
    public int label;
    public final MediaConfig outer;
}
