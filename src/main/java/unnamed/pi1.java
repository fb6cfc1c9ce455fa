package unnamed;

import kotlin.jvm.functions.Function1;

public final class pi1 extends JobNode {
    public final Function1 r;

    public pi1(Function1 handler) {
        this.r = handler;
    }

    @Override
    public final boolean getOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable cause) {
        this.r.invoke(cause);
    }
}
