package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kotlin's MapBuilder (the map buildMap fills): an insertion-ordered map, mutable until it is built
 * (isReadOnly), after which checkIsMutable refuses changes; count is the number of entries. EMPTY is
 * the built empty map.
 */
public final class TypeMap extends LinkedHashMap {
    public static final TypeMap EMPTY = new TypeMap(0);

    static {
        EMPTY.isReadOnly = true;
    }

    public boolean isReadOnly;
    public int count;

    public TypeMap() {
    }

    public TypeMap(int initialCapacity) {
        super(initialCapacity);
    }

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object put(Object key, Object value) {
        checkIsMutable();
        Object previous = super.put(key, value);
        count = size();
        return previous;
    }

    @Override
    public void putAll(Map map) {
        checkIsMutable();
        super.putAll(map);
        count = size();
    }

    @Override
    public Object remove(Object key) {
        checkIsMutable();
        Object previous = super.remove(key);
        count = size();
        return previous;
    }

    @Override
    public void clear() {
        checkIsMutable();
        super.clear();
        count = 0;
    }
}
