/*
 * A map entry bound to a CompactMap by key, caching the slot where that key was last found. When
 * the map has a delegate Map, reads and writes go straight through it; otherwise the cached slot
 * is revalidated before each use.
 */
package unnamed;

import java.util.Map;

public final class MapEntryView extends BaseMapEntry {
    public final CompactMap map;
    public int index;
    public final Object key;

    public MapEntryView(CompactMap map, int index) {
        super(0);
        this.map = map;
        Object sentinel = CompactMap.NOT_FOUND;
        this.key = map.keyArray()[index];
        this.index = index;
    }

    public final void refreshIndex() {
        int i = index;
        CompactMap map = this.map;
        // The cached slot is searched for again when it is -1, out of range, or now holds a
        // different key, which can happen after the map shifts entries.
        if (i == -1 || i >= map.size() || !SharedUtils.objectsEqual(key, map.keyArray()[i])) {
            Object sentinel = CompactMap.NOT_FOUND;
            index = map.indexOf(key);
        }
    }

    @Override
    public final Object getKey() { return key; }

    @Override
    public final Object getValue() {
        CompactMap map = this.map;
        Map internal = map.delegateOrNull();
        if (internal != null) return internal.get(key);
        refreshIndex();
        int i = index;
        return i == -1 ? null : map.valueArray()[i];
    }

    @Override
    public final Object setValue(Object newValue) {
        CompactMap map = this.map;
        Map internal = map.delegateOrNull();
        Object key = this.key;
        if (internal != null) return internal.put(key, newValue);
        refreshIndex();
        int i = index;
        // If the key is no longer present, setValue puts it back into the map and returns null as
        // the old value.
        if (i == -1) { map.put(key, newValue); return null; }
        Object old = map.valueArray()[i];
        map.valueArray()[index] = newValue;
        return old;
    }
}
