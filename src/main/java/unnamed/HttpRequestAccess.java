/*
 * Reads CapacitorHttp's private request map by reflection and returns the map object the plugin
 * itself holds, not a copy.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.plugin.CapacitorHttp;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * CapacitorHttp's running requests (its private activeRequests map), which a finished request
 * removes itself from.
 */
public final class HttpRequestAccess {
    private HttpRequestAccess() {
    }

    @SuppressWarnings("unchecked")
    public static Map<Runnable, PluginCall> activeRequests(CapacitorHttp http) {
        try {
            // getDeclaredField looks only at fields declared on CapacitorHttp itself; if the field
            // is missing or unreadable, the reflective error is wrapped in an
            // IllegalStateException.
            Field field = CapacitorHttp.class.getDeclaredField("activeRequests");
            field.setAccessible(true);
            return (Map<Runnable, PluginCall>) field.get(http);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
