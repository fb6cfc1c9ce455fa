/*
 * Completion node that hands the job's final cause to a Kotlin function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class InvokeOnCompletion extends JobNode {
    public final Function1 handler;

    public InvokeOnCompletion(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final boolean getOnCancelling() {
        // Returning false means the node is not told when cancelling starts.
        return false;
    }

    @Override
    public final void invoke(Throwable cause) {
        this.handler.invoke(cause);
    }
}
