/*
 * Handles one tick: submits the previous pooled texture with the timestamp, releases the GL runner
 * once if a release was flagged, then decrements the pending tick count.
 */
package unnamed;

public final class TickHandler {
    public final LumaTickState state;

    public TickHandler(LumaTickState state) { this.state = state; }

    public final void run(long timestampNs) {
        LumaTickState s = state;
        PooledTexture t = s.prevPooled;
        s.glRunner.submit(t, timestampNs);
        if (s.prevPooledPendingRelease.get()) {
            s.glRunner.release();
            s.prevPooledPendingRelease.set(false);
        }
        s.pendingLumaTicks.decrementAndGet();
    }
}
