package unnamed;

import com.getcapacitor.JSObject;

import org.json.JSONArray;

/**
 * Capacitor's JSObject with the put helpers the billing plugin calls: putInt and putArray take the
 * value first, the others the key first.
 */
public class JsonResult extends JSObject {
    public final void putString(String key, String value) {
        put(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public final void putInt(int value, String key) {
        put(key, value);
    }

    public final void putArray(JSONArray value, String key) {
        put(key, value);
    }
}
