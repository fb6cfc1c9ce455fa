package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Stands between the system file chooser and the page for video picks: picked videos are copied
 * into the app cache on a worker thread (DispatchRunnable3 kind 22) and the page gets the copies.
 * A cancelled or empty pick goes straight through.
 */
public final class FileChooserCallback implements ValueCallback {
    public final PermissionChromeClient client;
    public final ValueCallback callback;

    public FileChooserCallback(PermissionChromeClient client, ValueCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        Uri[] sources = (Uri[]) value;
        if (sources == null || sources.length == 0) {
            callback.onReceiveValue(sources);
            return;
        }
        new Thread(new DispatchRunnable3(client, sources, callback, 22), "DoopVideoImport").start();
    }
}
