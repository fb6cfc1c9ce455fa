/*
 * Encodes a collection as a list of elements and decodes one back into an ArrayList, passing each
 * element through the element serializer. One list descriptor, built in the constructor, serves
 * both directions and every nested call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * kotlinx-serialization's list serializer (ArrayListSerializer) in the decompiled serializers'
 * world: the elements in order, each through the element serializer. kind 0 is the only kind the
 * code uses.
 */
public final class WrappedSerializer implements Serializer {
    public final Serializer element;
    public final int kind;
    private final SerialDescriptor descriptor;

    public WrappedSerializer(Serializer element, int kind) {
        this.element = element;
        this.kind = kind;
        // Built once from the element's descriptor, so element must be able to report its
        // descriptor when this constructor runs.
        this.descriptor = BuiltinDescriptor.list("kotlin.collections.ArrayList", element.getDescriptor());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Collection items = (Collection) value;
        // The size is given before any element so a format can write a length first. The value
        // must be a Collection, or the cast throws ClassCastException.
        CompositeEncoder output = encoder.beginCollection(this.descriptor, items.size());
        int index = 0;
        for (Object item : items) {
            // Indices follow iteration order, so a three-item list encodes elements 0, 1 and 2.
            output.encodeSerializableElement(this.descriptor, index++, this.element, item);
        }
        output.endStructure(this.descriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        ArrayList items = new ArrayList();
        CompositeDecoder input = decoder.beginStructure(this.descriptor);
        int index;
        while ((index = input.decodeElementIndex(this.descriptor)) != CompositeDecoder.DECODE_DONE) {
            // Each element goes in at its decoded index. Indices 0, 1, 2 in order rebuild the
            // encoded order, while an index past the current size makes ArrayList.add throw
            // IndexOutOfBoundsException.
            items.add(index, input.decodeSerializableElement(this.descriptor, index, this.element, null));
        }
        input.endStructure(this.descriptor);
        return items;
    }
}
