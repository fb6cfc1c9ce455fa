package unnamed;

import android.os.Handler;

/**
 * Peer of Media3's HandlerWrapper: posts onto its handler's looper.
 */
public final class LooperHandler {
    public final Handler handler;

    public LooperHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
