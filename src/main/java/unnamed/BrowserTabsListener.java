package unnamed;

/**
 * The Capacitor browser's tabs listener: session = the browser session it reports for.
 */
public final class BrowserTabsListener {
    public final Object session;

    public BrowserTabsListener(Object session) {
        this.session = session;
    }
}
