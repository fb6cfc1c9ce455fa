package unnamed;

import android.webkit.ValueCallback;

import com.getcapacitor.plugin.CapacitorCookies;
import com.getcapacitor.plugin.SystemBars;

/**
 * WebView value callback whose kind, fixed at construction, picks what to do with the received
 * string. kind 0 passes the string on to the Capacitor cookies plugin together with the pending
 * call, and any other kind updates system bars. The target's type must match the kind, or the cast
 * fails.
 */
public final class ValueCallbackAdapter implements ValueCallback {
    public final int kind;
    public final Object target;

    public ValueCallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                CapacitorCookies.c((PendingCall) target, (String) obj);
                return;
            default: {
                SystemBarsHolder holder = (SystemBarsHolder) target;
                String value = (String) obj;
                SystemBars systemBars = holder.systemBars;
                // Only the exact string "true" enables the setting. Insets are then requested
                // again so the layout picks up the change.
                SystemBars.i(systemBars, value.equals("true"));
                systemBars.bridge.k.requestApplyInsets();
                return;
            }
        }
    }
}
