package unnamed;

import android.os.Handler;

/**
 * kotlinx-coroutines-android's HandlerContext (the main dispatcher) as the decompiled pieces hold
 * it: the handler it posts to, and whether it runs a block at once when already on that thread.
 */
public final class MainThreadPoster {
    public final Handler handler;
    public final boolean invokeImmediately;

    public MainThreadPoster(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }
}
