/*
 * Static helpers that size, build and copy maps. pairsToMap, simplifyMap and toMapCopy return the
 * shared EmptyMap for no entries, a singleton map for one entry, and an insertion-ordered
 * LinkedHashMap otherwise. mapCapacity picks the initial capacity for these maps. getOrThrow tells
 * a null value apart from an absent key, and asMutableMap marks a TypeMap builder read-only.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;

public abstract class MapUtils extends SerialDescriptorHelper {
    // Initial hash map capacity that holds the given number of entries at a 0.75 load factor.
    public static int mapCapacity(int size) {
        if (size < 0) {
            return size;
        }

        // Sizes 0 to 2 get one extra slot, so 2 gives 3.
        if (size < 3) {
            return size + 1;
        }

        if (size < 1073741824) {
            // For example, 12 gives 12 / 0.75 + 1 = 17, so 12 entries stay under the resize
            // threshold. From 2^30 upward the result is Integer.MAX_VALUE.
            return (int) (size / 0.75f + 1.0f);
        }

        return Integer.MAX_VALUE;
    }

    public static TypeMap asMutableMap(Map map) {
        TypeMap builder = (TypeMap) map;
        builder.checkIsMutable();
        // After checkIsMutable, the builder is marked read-only and returned if it has entries. An
        // empty builder yields the shared TypeMap.EMPTY instead.
        builder.isReadOnly = true;
        if (builder.count > 0) {
            return builder;
        }
        return TypeMap.EMPTY;
    }

    public static Object getOrThrow(Map map, Object key) {
        Object value = ((Map) map).get(key);
        // containsKey is checked only when the result is null, so a key mapped to null returns
        // null instead of throwing.
        if (value == null && !((Map) map).containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    public static Map mapOf(Pair... pairs) {
        if (pairs.length > 0) {
            // When two pairs share a first component, the later second value wins, because each
            // put overwrites.
            Map destination = new LinkedHashMap<>(mapCapacity(pairs.length));
            for (Pair pair : pairs) {
                destination.put(pair.getFirst(), pair.getSecond());
            }
            return destination;
        } else {
            EmptyMap map = EmptyMap.INSTANCE;
            return map;
        }
    }

    public static Map pairsToMap(List pairs) {
        int pairsSize = pairs.size();
        Map result;
        if (pairsSize == 0) {
            EmptyMap map = EmptyMap.INSTANCE;
            return map;
        } else if (pairsSize == 1) {
            Pair pair = (Pair) pairs.get(0);
            result = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            return result;
        } else {
            Map destination = new LinkedHashMap<>(mapCapacity(pairs.size()));
            for (Pair pair : (List<Pair>) pairs) {
                destination.put(pair.getFirst(), pair.getSecond());
            }
            return destination;
        }
    }

    public static final Map simplifyMap(LinkedHashMap map) {
        int mapSize = map.size();
        Map result;
        if (mapSize == 0) {
            EmptyMap mapa = EmptyMap.INSTANCE;
            return mapa;
        } else if (mapSize != 1) {
            return map;
        } else {
            // A one-entry map is replaced by an immutable singleton holding the same key and
            // value.
            Map.Entry first = (Map.Entry) map.entrySet().iterator().next();
            result = Collections.singletonMap(first.getKey(), first.getValue());
            return result;
        }
    }

    public static Map toMapCopy(Map map) {
        int mapSize = map.size();
        Map result;
        if (mapSize == 0) {
            EmptyMap mapa = EmptyMap.INSTANCE;
            return mapa;
        } else if (mapSize != 1) {
            // Larger maps are copied, so later changes to the argument do not reach the result.
            return new LinkedHashMap<>(map);
        } else {
            Map.Entry first = (Map.Entry) map.entrySet().iterator().next();
            result = Collections.singletonMap(first.getKey(), first.getValue());
            return result;
        }
    }
}
