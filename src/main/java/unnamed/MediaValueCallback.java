/*
 * An Android ValueCallback that passes the received value, cast to String, along with its request
 * id and plugin, to the plugin's static applyOcclusionsIfCurrent.
 */
package unnamed;

import android.webkit.ValueCallback;

import live.doop.app.DoopDiveMediaPlugin;

public final class MediaValueCallback implements ValueCallback
{
    public final DoopDiveMediaPlugin plugin;
    public final int requestId;

    public MediaValueCallback(final DoopDiveMediaPlugin plugin, final int requestId) {
        this.plugin = plugin;
        this.requestId = requestId;
    }

    @Override
    public final void onReceiveValue(final Object o) {
        // A non-String value throws ClassCastException here.
        DoopDiveMediaPlugin.applyOcclusionsIfCurrent(this.requestId, (String)o, this.plugin);
    }
}
