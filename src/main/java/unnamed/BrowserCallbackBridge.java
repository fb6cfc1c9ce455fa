package unnamed;

/**
 * The Custom Tabs callback of the Capacitor browser as TaskRunnable case 1 sees it.
 */
public final class BrowserCallbackBridge {
    public final BrowserTabsListener listener;

    public BrowserCallbackBridge(BrowserTabsListener listener) {
        this.listener = listener;
    }
}
