package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Small map helpers (others may add members). */
public final class Utils {
    private Utils() {
    }

    /** A new HashMap holding the one entry. */
    public static HashMap hashMapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** An unmodifiable copy of map. */
    public static Map unmodifiable(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /** first + second + third. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
