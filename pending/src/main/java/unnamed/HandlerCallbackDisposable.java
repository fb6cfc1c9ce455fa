/*
 * Cancels a scheduled callback: dispose asks the host's handler to remove the stored
 * TimeoutCoroutine, so it does not run if it has not run yet.
 */
package unnamed;

public final class HandlerCallbackDisposable implements Handle {
    public final TimeoutCoroutine callback;
    public final MainThreadPoster host;

    public HandlerCallbackDisposable(MainThreadPoster handler, TimeoutCoroutine runnable) {
        this.host = handler;
        this.callback = runnable;
    }

    @Override // unnamed.Handle
    public final void dispose() {
        this.host.handler.removeCallbacks(this.callback);
    }
}
