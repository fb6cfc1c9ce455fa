/*
 * Adapts a one-value consumer to the security plugin. Each accepted value is cast to Boolean and
 * forwarded, together with the stored call and plugin, to delegateSetEnabledResult.
 */
package unnamed;

import java.util.function.Consumer;

import com.getcapacitor.PluginCall;

import live.doop.app.DoopAppSecurityPlugin;

public final class PluginConsumer implements Consumer {
    public final DoopAppSecurityPlugin plugin;
    public final PluginCall callback;

    public PluginConsumer(DoopAppSecurityPlugin plugin, PluginCall callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        // A value that is not a Boolean throws ClassCastException; null passes the cast unchanged.
        DoopAppSecurityPlugin.delegateSetEnabledResult(this.callback, (Boolean) value, this.plugin);
    }
}
