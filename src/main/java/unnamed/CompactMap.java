/*
 * A small map that keeps its entries in insertion order in two parallel arrays, where slot i of
 * keys pairs with slot i of values and only the first size slots are live. Lookup scans the slots
 * one by one. put either overwrites a slot in place or appends a new one. The entry set gives out
 * MapEntryView objects built from this map and a slot index.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * Guava's CompactHashMap as MapEntryView uses it: keys and values in two parallel arrays, found by
 * index. This peer never switches to a delegate map, so delegateOrNull() is always null.
 */
public final class CompactMap extends AbstractMap<Object, Object> {
    public static final Object NOT_FOUND = new Object();

    /**
     * Both arrays start at four slots and grow together, so their lengths always match; nothing is
     * removed, so slots from size up stay null.
     */
    private Object[] keys = new Object[4];
    private Object[] values = new Object[4];
    private int size;

    /**
     * Returns the live array, not a copy, and a put that grows the map replaces it, so a reference
     * held from before goes stale.
     */
    public Object[] keyArray() {
        return keys;
    }

    public Object[] valueArray() {
        return values;
    }

    public Map delegateOrNull() {
        return null;
    }

    /**
     * Compares with Objects.equals, so a null key is found like any other. Returns -1 when the key
     * is absent, and the cost grows with size.
     */
    public int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object get(Object key) {
        int i = indexOf(key);
        // A key mapped to null and a missing key both give null here.
        return i == -1 ? null : values[i];
    }

    @Override
    public Object put(Object key, Object value) {
        int i = indexOf(key);
        // An existing key keeps its slot, so a new value for it does not change the order.
        if (i != -1) {
            Object old = values[i];
            values[i] = value;
            return old;
        }
        // Capacity doubles when full, going 4, 8, 16.
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size++] = value;
        return null;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return new AbstractSet<Map.Entry<Object, Object>>() {
            @Override
            public Iterator<Map.Entry<Object, Object>> iterator() {
                return new Iterator<Map.Entry<Object, Object>>() {
                    private int next;

                    @Override
                    public boolean hasNext() {
                        // Reads size on each call, so an entry put during iteration is visited
                        // too.
                        return next < size;
                    }

                    @Override
                    public Map.Entry<Object, Object> next() {
                        if (next >= size) {
                            throw new NoSuchElementException();
                        }
                        // Each entry is a new view on this map at that index.
                        return new MapEntryView(CompactMap.this, next++);
                    }
                };
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
