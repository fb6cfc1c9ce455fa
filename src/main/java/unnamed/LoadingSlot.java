package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Makes the empty list of avatar consumers for a call id that has none waiting yet
 * (CallAvatarCache.pendingCallbacks.computeIfAbsent). The list is filled and drained on the main
 * thread.
 */
public final class LoadingSlot implements Function {
    public final int kind;

    public LoadingSlot(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object callId) {
        return new ArrayList();
    }
}
