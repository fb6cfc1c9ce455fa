package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Capacitor browser's session (Browser): closed = the finished event was sent, relay = where
 * browser events go.
 */
public final class BrowserSessionState {
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public BrowserEventRelay relay;
}
