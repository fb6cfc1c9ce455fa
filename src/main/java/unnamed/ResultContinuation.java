/*
 * Continuation state for SocketService.awaitClose. It keeps the resumed result, a close reason and
 * a state word, and on resume it re-enters awaitClose with itself.
 */
package unnamed;

import io.ktor.websocket.CloseReason;

public final class ResultContinuation extends ContinuationBase {
    public Object result;
    public int resumeState;
    public CloseReason closeReason;
    public final SocketService owner;

    public ResultContinuation(SocketService srv, ContinuationBase completion) {
        super(completion);
        this.owner = srv;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of resumeState and leaves the lower bits unchanged; for example, 1
        // becomes Integer.MIN_VALUE + 1.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.awaitClose(this);
    }
}
