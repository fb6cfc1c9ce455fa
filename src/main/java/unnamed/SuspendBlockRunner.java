/*
 * A coroutine continuation that runs block once with receiver, passing itself as the continuation.
 * state goes from 0 to 1 to 2: the first invokeSuspend calls block, a second one after block
 * suspended returns the resumed result, and any later call goes to PreconditionsKt.error.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class SuspendBlockRunner extends RestrictedContinuationImpl {
    public final Continuation receiver;
    public final Function2 block;

    public SuspendBlockRunner(Continuation completion, Continuation receiver, Function2 block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
    }

    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        switch (state) {
            case 0:
                state = 1;
                ResultKt.throwOnFailure(result);
                // If block suspends, the next resume re-enters at state 1 carrying block's result.
                return this.block.invoke(this.receiver, this);
            case 1:
                state = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                PreconditionsKt.error("This coroutine had already completed");
                return null;
        }
    }
}
