package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Waits for one Uri and hands it on (ActionRunnable 13).
 */
public final class UriReceiver {
    public final ValueCallback<Uri> target;
    public boolean awaiting;

    public UriReceiver(ValueCallback<Uri> target) {
        this.target = target;
    }

    public void deliver(Uri uri) {
        target.onReceiveValue(uri);
    }
}
