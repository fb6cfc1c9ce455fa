package unnamed;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import kotlinx.serialization.SerializationException;

/**
 * kotlinx-serialization's enum and object serializers in the decompiled serializers' world. An
 * enum constant is written as its index among values; an object as an empty structure, read back
 * as the one instance.
 */
public final class NamedSerializer implements Serializer {
    private final Enum[] values;
    private final Object instance;
    private final SerialDescriptor descriptor;

    /** The serializer of an enum with the given serial name and constants. */
    public NamedSerializer(String serialName, Enum[] values) {
        this.values = values;
        this.instance = null;
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].name();
        }
        this.descriptor = BuiltinDescriptor.enumOf(serialName, names);
    }

    /** The serializer of the object instance; classAnnotations are its class's annotations. */
    public NamedSerializer(Object instance, Annotation[] classAnnotations) {
        this.values = null;
        this.instance = instance;
        this.descriptor = BuiltinDescriptor.object(instance.getClass().getName());
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        if (this.values == null) {
            encoder.beginStructure(this.descriptor).endStructure(this.descriptor);
            return;
        }
        int index = Arrays.asList(this.values).indexOf(value);
        if (index == -1) {
            throw new SerializationException(value + " is not a valid enum " + this.descriptor.getSerialName() + ", must be one of " + Arrays.toString(this.values));
        }
        encoder.encodeEnum(this.descriptor, index);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        if (this.values == null) {
            CompositeDecoder input = decoder.beginStructure(this.descriptor);
            int index = input.decodeElementIndex(this.descriptor);
            if (index != CompositeDecoder.DECODE_DONE) {
                throw new SerializationException("Unexpected index " + index);
            }
            input.endStructure(this.descriptor);
            return this.instance;
        }
        int index = decoder.decodeEnum(this.descriptor);
        if (index < 0 || index >= this.values.length) {
            throw new SerializationException(index + " is not among valid " + this.descriptor.getSerialName() + " enum values, values size is " + this.values.length);
        }
        return this.values[index];
    }
}
