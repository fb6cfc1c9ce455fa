/*
 * A coroutine that also acts as a Deferred, whose await reads the current state without
 * suspending. A completed value is unboxed and returned, an exceptional completion rethrows its
 * stored cause, and an incomplete job is reported as an error.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Incomplete;

public class JobAwaiter extends AbstractCoroutine implements Deferred
{
    @Override
    public final Object await() {
        try {
            final Object state = this.getState();
            if (!(state instanceof Incomplete)) {
                if (state instanceof CompletedExceptionally) {
                    throw ((CompletedExceptionally)state).cause;
                }
                return JobStates.unboxState(state);
            }
            // Reports the incomplete job through illegalState; null is returned only if that call
            // returns.
            Errors.illegalState("This job has not completed yet");
            return null;
        }
        catch (Throwable thrown) {
            // sneakyThrow always throws, so checked throwables escape undeclared and this throw
            // statement is never reached.
            throw sneakyThrow(thrown);
        }
    }

    public JobAwaiter(final CoroutineContext context, final boolean b, final boolean b2) {
        super(context, b, b2);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
