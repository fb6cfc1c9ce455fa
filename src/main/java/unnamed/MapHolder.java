/*
 * Exposes a map of keys to JSON elements as a read-only Map. Each query and view call goes
 * straight to content, while put, remove, putAll and clear throw UnsupportedOperationException.
 * equals and hashCode also delegate to content, so by the Map contract a MapHolder equals any map
 * with the same entries. toString writes the entries in braces.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Peer of kotlinx-serialization-json's JsonObject: a JSON object, read as a map of keys to JSON
 * elements (it is the map it holds, like JsonObject is).
 */
public final class MapHolder extends JsonElement implements Map<String, JsonElement> {
    /**
     * Stored as given, so later changes to that map through another reference show through every
     * method here.
     */
    public final Map<String, JsonElement> content;

    public MapHolder(Map<String, JsonElement> content) {
        this.content = content;
    }

    @Override
    public int size() {
        return this.content.size();
    }

    @Override
    public boolean isEmpty() {
        return this.content.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.content.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return this.content.containsValue(value);
    }

    @Override
    public JsonElement get(Object key) {
        return this.content.get(key);
    }

    @Override
    public JsonElement put(String key, JsonElement value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public JsonElement remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map<? extends String, ? extends JsonElement> map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Set<String> keySet() {
        return this.content.keySet();
    }

    @Override
    public Collection<JsonElement> values() {
        return this.content.values();
    }

    @Override
    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return this.content.entrySet();
    }

    @Override
    public boolean equals(Object other) {
        // Equality is that of content; hashCode below delegates too, which keeps equal objects on
        // equal hash codes.
        return this.content.equals(other);
    }

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    /** Members as "key":value, joined by commas in braces (FunctionDispatcher kind 15 renders each). */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // first holds back the comma before the opening entry: two entries give {X,Y}, where X and
        // Y are what kind 15 renders for each entry, and an empty map gives {}.
        boolean first = true;
        for (Map.Entry<String, JsonElement> entry : this.content.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(new FunctionDispatcher(15).invoke(entry));
        }
        return sb.append('}').toString();
    }
}
