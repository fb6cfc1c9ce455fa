/*
 * Runs a one-argument callback as a single-step suspend body, passing this object to it as the
 * continuation.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class CoroutineBlockContinuation extends ContinuationBase
{
    public final Callback block;
    /**
     * 0 before the first resume, 1 after the callback has been started, and 2 once a second resume
     * has delivered the result.
     */
    public int state;
    
    public CoroutineBlockContinuation(final Continuation noCallback, final CoroutineContinuation continuation, final Callback block) {
        super(noCallback, continuation);
        this.block = block;
        // Throws NullPointerException for a null continuation, but only after the super call has
        // run.
        noCallback.getClass();
    }
    
    @Override
    public final Object invokeSuspend(Object x) {
        final int state = this.state;
        // A resume in state 1 means the callback suspended earlier, and x now carries its result.
        if (state != 0) {
            if (state != 1) {
                Logger2.illegalState("This coroutine had already completed");
                return null;
            }
            this.state = 2;
            ResultKt.throwOnFailure(x);
            return x;
        }
        else {
            this.state = 1;
            ResultKt.throwOnFailure(x);
            final Callback block = this.block;
            TypeChecks.checkArity(1, block);
            // If the callback suspends, its return value passes out unchanged and the next resume
            // takes the state 1 branch.
            x = block.invoke((Object)this);
        }
        return x;
    }
}
