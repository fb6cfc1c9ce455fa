/*
 * Adapter that forwards a billing query result and its item list to a static handler on the
 * billing plugin, together with the pending plugin call. The kind fixed at construction chooses
 * the handler.
 */
package unnamed;

import com.getcapacitor.PluginCall;

import java.util.List;

import live.doop.app.DoopGoogleBillingPlugin;

public final class BillingListener implements ItemCollector {
    public final int kind;
    public final DoopGoogleBillingPlugin plugin;
    public final PluginCall callback;

    public BillingListener(final DoopGoogleBillingPlugin plugin, final PluginCall callback, final int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void collect(final BillingResponse itemKey, final List list) {
        final int kind = this.kind;
        final PluginCall callback = this.callback;
        final DoopGoogleBillingPlugin plugin = this.plugin;
        // kind 0 routes to the subscriptions-restored handler, and every other value, e.g. 1,
        // routes to the points-restored handler.
        switch (kind) {
            default: {
                DoopGoogleBillingPlugin.onPointsRestored(plugin, callback, itemKey, list);
                break;
            }
            case 0: {
                DoopGoogleBillingPlugin.onSubscriptionsRestored(plugin, callback, itemKey, list);
                break;
            }
        }
    }
}
