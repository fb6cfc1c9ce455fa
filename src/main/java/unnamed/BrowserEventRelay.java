package unnamed;

import com.capacitorjs.plugins.browser.Browser;
import com.capacitorjs.plugins.browser.BrowserPlugin;

/**
 * The Capacitor browser's event listener (Browser.BrowserEventListener, the plugin's
 * onBrowserEvent). plugin is the BrowserPlugin it reports to; browser the Browser whose events
 * it relays. onBrowserEvent(2) reports the browser finished through Browser's public
 * notifyBrowserFinished, the one public way into the plugin's event.
 */
public final class BrowserEventRelay {
    public final BrowserPlugin plugin;
    public final Browser browser;

    public BrowserEventRelay(BrowserPlugin plugin, Browser browser) {
        this.plugin = plugin;
        this.browser = browser;
    }

    public void onBrowserEvent(int event) {
        if (event == Browser.BROWSER_FINISHED) browser.notifyBrowserFinished();
    }
}
