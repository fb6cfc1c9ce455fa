package unnamed;

import org.json.JSONException;

/**
 * Peer of Capacitor's com.getcapacitor.JSObject under the name the callers use, with the
 * obfuscated put helpers they call. The value-first helpers (d, f) keep their argument order.
 */
public class JSObject extends com.getcapacitor.JSObject {
    public JSObject() {
    }

    public JSObject(String json) throws JSONException {
        super(json);
    }

    /** putInt: value first, then key. */
    public final void d(int value, String key) {
        put(key, value);
    }

    /** putLong: value first, then key. */
    public final void e(long value, String key) {
        put(key, value);
    }

    /** putObject: value first, then key. */
    public final void f(Object value, String key) {
        put(key, value);
    }

    /** putDouble. */
    public final void g(String key, double value) {
        put(key, value);
    }

    /** putString. */
    public final void h(String key, String value) {
        put(key, value);
    }

    /** putBoolean. */
    public final void i(String key, boolean value) {
        put(key, value);
    }

    /** putBoolean, under the name SafeJsonObject (the same class elsewhere in the tree) gives it. */
    public final void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /** putString, under the name SafeJsonObject gives it. */
    public final void putString(String key, String value) {
        put(key, value);
    }
}
