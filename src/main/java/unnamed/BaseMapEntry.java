package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * Guava's AbstractMapEntry under the name MapEntryView extends: equality, hash and text from key
 * and value; setValue is unsupported unless a subclass allows it.
 */
public abstract class BaseMapEntry implements Map.Entry {
    public BaseMapEntry(int unused) {
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) obj;
        return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object k = getKey();
        Object v = getValue();
        return (k == null ? 0 : k.hashCode()) ^ (v == null ? 0 : v.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
