package unnamed;

import com.getcapacitor.PluginCall;

/**
 * A billing call queued by DoopGoogleBillingPlugin.ready() until the client has connected: the call
 * to reject on failure and the action to run once ready.
 */
public final class PendingRequest {
    public final PluginCall call;
    public final Runnable action;

    public PendingRequest(PluginCall call, Runnable action) {
        this.call = call;
        this.action = action;
    }
}
