package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The state TickHandler works on: the last pooled texture, the GL side it is submitted to, whether
 * that texture waits to be released, and the luma ticks still pending.
 */
public final class LumaTickState {
    public PooledTexture prevPooled;
    public final GlRunner glRunner;
    public final AtomicBoolean prevPooledPendingRelease = new AtomicBoolean();
    public final AtomicInteger pendingLumaTicks = new AtomicInteger();

    public LumaTickState(GlRunner glRunner) {
        this.glRunner = glRunner;
    }

    /** The GL side: takes a texture with its timestamp, and releases the texture it holds. */
    public interface GlRunner {
        void submit(PooledTexture texture, long timestampNs);

        void release();
    }
}
