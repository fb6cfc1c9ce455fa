/*
 * Wraps a two-argument function as a resumable step, using state as a small state machine. The
 * first resumption invokes the function with the stored receiver and this object as its
 * continuation. A second resumption hands back the function's result, and any later one fails.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class CoroutineInvoker extends ContinuationImpl {

    public final Function2 function;
    /**
     * 0 means the function has not been invoked yet, 1 means its result is awaited, and 2 means
     * this step has finished.
     */
    public int state = 0;
    public final Continuation receiver;

    public CoroutineInvoker(Continuation continuation,
                      CoroutineContext coroutineContext,
                      Function2 func,
                      Continuation receiver) {
        super(continuation, coroutineContext);
        this.function = func;
        this.receiver = receiver;
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (this.state) {
            case 0:
                this.state = 1;
                // A failure delivered on resumption is rethrown here, so the function never starts
                // after an error.
                ResultKt.throwOnFailure(result);
                KotlinRuntimeHelpers.beforeCheckcastToFunctionOfArity(2, this.function);
                // Passing this as the continuation means a suspended function resumes this object
                // in state 1.
                return this.function.invoke(this.receiver, this);
            case 1:
                this.state = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                // Only reached on a third or later resumption.
                String warning = "This coroutine had already completed";
                ThrowHelper.fail(warning);
                return null;
        }
    }
}
