package unnamed;

/**
 * 12: the WebView's renderer is gone, so MainActivity starts over with a new WebView; 17: shows
 * SoftKeyboardWatcher's measuring popup over its anchor once the anchor is attached.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 12) {
            ((DoopWebViewClient) this.target).activity.recreate();
            return;
        }
        SoftKeyboardWatcher watcher = (SoftKeyboardWatcher) this.target;
        if (!watcher.closed && !watcher.popup.isShowing() && watcher.anchorView.getWindowToken() != null) {
            watcher.popup.showAtLocation(watcher.anchorView, 0, 0, 0);
        }
    }
}
