/*
 * Serializes a Map as one flat collection of alternating elements, each key at an even index and
 * its value at the next odd index, so n entries span indices 0 to 2n-1. Reading rebuilds a
 * LinkedHashMap or HashMap according to kind and rejects a value that does not come right after
 * its key.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * kotlinx-serialization's map serializer in the decompiled serializers' world: kind 1 keeps
 * insertion order (LinkedHashMapSerializer), kind 0 does not (HashMapSerializer). Entries are
 * written as key, value, key, value ...
 */
public final class KeyValueSerializer implements Serializer {
    public final Serializer key;
    public final Serializer value;
    public final int kind;
    private final SerialDescriptor descriptor;

    public KeyValueSerializer(Serializer key, Serializer value, int kind) {
        this.key = key;
        this.value = value;
        this.kind = kind;
        // The descriptor is built once from both element descriptors; any kind other than 1 is
        // treated as HashMap.
        this.descriptor = BuiltinDescriptor.map(kind == 1 ? "kotlin.collections.LinkedHashMap" : "kotlin.collections.HashMap", key.getDescriptor(), value.getDescriptor());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Map<?, ?> map = (Map<?, ?>) value;
        // The size given is the entry count, not the element count: for {a=1, b=2} it is 2 while
        // indices 0 to 3 are written.
        CompositeEncoder output = encoder.beginCollection(this.descriptor, map.size());
        int index = 0;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            output.encodeSerializableElement(this.descriptor, index++, this.key, entry.getKey());
            output.encodeSerializableElement(this.descriptor, index++, this.value, entry.getValue());
        }
        output.endStructure(this.descriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Map map = this.kind == 1 ? new LinkedHashMap() : new HashMap();
        CompositeDecoder input = decoder.beginStructure(this.descriptor);
        int index;
        while ((index = input.decodeElementIndex(this.descriptor)) != CompositeDecoder.DECODE_DONE) {
            Object entryKey = input.decodeSerializableElement(this.descriptor, index, this.key, null);
            int valueIndex = input.decodeElementIndex(this.descriptor);
            // A key read at index 2 needs its value at index 3; any other index, including
            // DECODE_DONE after a trailing key, throws.
            if (valueIndex != index + 1) {
                throw new IllegalArgumentException("Value must follow key in a map, index for key: " + index + ", returned index for value: " + valueIndex);
            }
            // A duplicate key replaces the earlier value, as Map.put does.
            map.put(entryKey, input.decodeSerializableElement(this.descriptor, valueIndex, this.value, null));
        }
        input.endStructure(this.descriptor);
        return map;
    }
}
