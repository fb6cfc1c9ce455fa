/*
 * A WebView ValueCallback that accepts any value and discards it.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        // The result is ignored
    }
}
