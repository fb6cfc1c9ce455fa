/*
 * Builds a JSON object from putValue calls that alternate between key and value. A primitive's
 * content becomes the pending tag, and the next value is stored under that tag in the
 * insertion-ordered content map. buildResult wraps that map in a MapHolder.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonTreeMapWriter extends AbstractTreeWriter {
    public String tag;
    public boolean expectingKey = true;

    @Override
    public final JsonElement buildResult() {
        return new MapHolder((LinkedHashMap) this.content);
    }

    public JsonTreeMapWriter(JsonConfig settings, Callback consumer, int i) {
        super(settings, consumer, i);
    }

    @Override
    public final void putValue(JsonElement value, String key) {
        // expectingKey flips on every accepted call, so calls must come in key-then-value pairs.
        if (this.expectingKey) {
            if (value instanceof JsonPrimitive) {
                this.tag = ((JsonPrimitive) value).getContent();
                this.expectingKey = false;
            } else if (value instanceof MapHolder) {
                // Objects and arrays can't serve as keys, so they are rejected with an error that
                // names their descriptor.
                throw JsonErrors.invalidKeyType(MapHolderSerializer.DESCRIPTOR);
            } else if (value instanceof JsonArray) {
                throw JsonErrors.invalidKeyType(JsonArraySerializer.DESCRIPTOR);
            } else {
                Logger2.noWhenBranchMatched();
            }
        } else {
            Map map = (LinkedHashMap) this.content;
            String currentTag = this.tag;
            if (currentTag == null) {
                Objects2.throwUninitialized("tag");
                throw null;
            }
            // A repeated key replaces the earlier value but keeps the key's first position, as
            // LinkedHashMap does.
            map.put(currentTag, value);
            this.expectingKey = true;
        }
    }
}
