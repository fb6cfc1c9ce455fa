package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Guava's ImmutableMap under the name StreamConfig uses: an unmodifiable copy of a map.
 */
public final class OptionList<K, V> extends AbstractMap<K, V> {
    public final ImmutableMap<K, V> map;

    public OptionList(Map<? extends K, ? extends V> map) {
        this.map = ImmutableMap.copyOf(map);
    }

    public static OptionList copyOf(Map map) {
        return new OptionList(map);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
