/*
 * Runs as a ping timer: each run sets the owner's state to 9 and, unless the last ping is still
 * unacknowledged, counts a new ping and schedules a ping runnable at once. throwIfTimedOut turns
 * an expired timeout into a SocketTimeoutException.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends BaseTimeoutTask {
    public final void throwIfTimedOut() throws SocketTimeoutException {
        if (!isExpired()) return;
        throw new SocketTimeoutException("timeout");
    }

    public final TransportOwner owner;

    @Override
    public final void run() {
        this.owner.setState(9);
        PingState state = this.owner.state;
        synchronized (state) {
            // Skip while an earlier ping is still unanswered.
            if (state.acked < state.sent) {
                return;
            }
            // The counter and deadline change together under the lock, so the acked-versus-sent
            // check never sees one without the other. The deadline is one second (1e9 ns) after
            // the ping is counted.
            state.sent += 1;
            state.deadline = System.nanoTime() + 1000000000L;
        }
        state.scheduler.schedule(new PingRunnable(HashCombiner.appendTo(new StringBuilder(), state.name, " ping"), 0, state), 0L);
    }

    public PingTimeoutTask(TransportOwner transportOwner) {
        this.owner = transportOwner;
    }
}
