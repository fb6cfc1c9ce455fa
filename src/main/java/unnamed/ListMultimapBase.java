package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Guava's AbstractMapBasedMultimap as NestedListView updates it: each key's collection in
 * backingMap (present only while non-empty) and the number of values over all keys.
 */
public class ListMultimapBase {
    public final Map backingMap;
    public int totalSize;

    public ListMultimapBase() {
        this(new HashMap());
    }

    public ListMultimapBase(Map backingMap) {
        this.backingMap = backingMap;
    }
}
