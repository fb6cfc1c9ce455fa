/*
 * Writes a value of a sealed class hierarchy as a two-element structure and reads it back. Element
 * 0 holds the serial name of the subclass's serializer, and element 1 holds the value as that
 * serializer encodes it. The constructor pairs subclasses with serializers by array position.
 * serialize finds the serializer by the value's exact runtime class. deserialize finds it by the
 * type name it has already read. The nested descriptor describes this two-element shape to
 * encoders and decoders.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlinx.serialization.SerializationException;

/**
 * kotlinx-serialization's SealedClassSerializer in the app's serializer world: a value is written
 * as a structure of its subclass's serial name ("type") and the value as that subclass's
 * serializer writes it ("value"). Subclasses and serializers are paired by position.
 */
public final class SealedTypeSerializer implements Serializer {
    private final KClass baseClass;
    private final KClass[] subclasses;
    private final Serializer[] serializers;
    private final SerialDescriptor descriptor;

    public SealedTypeSerializer(String serialName, KClass baseClass, KClass[] subclasses, Serializer[] serializers, Annotation[] classAnnotations) {
        // Index i of subclasses selects serializers[i], so arrays of unequal length could not be
        // paired, and construction fails.
        if (subclasses.length != serializers.length) {
            throw new IllegalArgumentException("All subclasses of sealed class " + baseClass.getSimpleName() + " should be marked @Serializable");
        }
        this.baseClass = baseClass;
        this.subclasses = subclasses;
        this.serializers = serializers;
        // The descriptor is built once here, and getDescriptor, serialize and deserialize all pass
        // this same instance.
        this.descriptor = new SealedDescriptor(serialName, baseClass, Arrays.asList(classAnnotations));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    /** The serializer registered for exactly the value's class. */
    private int indexOf(Object value) {
        for (int i = 0; i < this.subclasses.length; i++) {
            // The classes must be identical, so a class derived from a registered subclass matches
            // nothing and reaches the exception. For example, with subclasses [A, B], a value of
            // class B gives index 1.
            if (JvmClassMappingKt.getJavaClass(this.subclasses[i]) == value.getClass()) {
                return i;
            }
        }
        throw new SerializationException("Class '" + value.getClass().getSimpleName() + "' is not registered for polymorphic serialization in the scope of '" + this.baseClass.getSimpleName() + "'.");
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Serializer serializer = this.serializers[indexOf(value)];
        CompositeEncoder structure = encoder.beginStructure(this.descriptor);
        // The type token is the serializer's serial name, not the Java class name, and
        // serializerNamed matches this same string when reading.
        structure.encodeStringElement(this.descriptor, 0, serializer.getDescriptor().getSerialName());
        structure.encodeSerializableElement(this.descriptor, 1, serializer, value);
        structure.endStructure(this.descriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder structure = decoder.beginStructure(this.descriptor);
        String type = null;
        Object value = null;
        // Elements are handled in whatever order the decoder reports them until DECODE_DONE.
        while (true) {
            int index = structure.decodeElementIndex(this.descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            } else if (index == 0) {
                type = structure.decodeStringElement(this.descriptor, 0);
            } else if (index == 1) {
                // The value's serializer is chosen by the type name, so the type must come before
                // the value.
                if (type == null) {
                    throw new IllegalArgumentException("Cannot read polymorphic value before its type token");
                }
                value = structure.decodeSerializableElement(this.descriptor, 1, serializerNamed(type), null);
            } else {
                throw new SerializationException("Invalid index in polymorphic deserialization of " + (type != null ? type : "unknown class") + "\n Expected 0, 1 or DECODE_DONE(-1), but found " + index);
            }
        }
        // An input holding only the type, or no elements at all, fails here before endStructure is
        // called.
        if (value == null) {
            throw new IllegalArgumentException("Polymorphic value has not been read for class " + type);
        }
        structure.endStructure(this.descriptor);
        return value;
    }

    private Serializer serializerNamed(String serialName) {
        // This is a linear search where the first match wins, so with duplicate serial names the
        // earlier serializer is used.
        for (Serializer serializer : this.serializers) {
            if (serializer.getDescriptor().getSerialName().equals(serialName)) {
                return serializer;
            }
        }
        throw new SerializationException("Serializer for subclass '" + serialName + "' is not found in the polymorphic scope of '" + this.baseClass.getSimpleName() + "'.");
    }

    /** The sealed class's descriptor: elements "type" (the serial name) and "value". */
    private static final class SealedDescriptor implements SerialDescriptor {
        private final String serialName;
        private final List annotations;
        private final SerialDescriptor[] elements;

        SealedDescriptor(String serialName, KClass baseClass, List annotations) {
            this.serialName = serialName;
            this.annotations = annotations;
            // Element 0 is described as a plain string, and element 1 as an object descriptor
            // named after the base class.
            this.elements = new SerialDescriptor[]{
                BuiltinDescriptor.primitive("kotlin.String"),
                BuiltinDescriptor.object("kotlinx.serialization.Sealed<" + baseClass.getSimpleName() + ">")
            };
        }

        @Override
        public String getSerialName() {
            return this.serialName;
        }

        @Override
        public int getElementsCount() {
            return 2;
        }

        @Override
        public String getElementName(int index) {
            // Any index other than 0 is named "value".
            return index == 0 ? "type" : "value";
        }

        @Override
        public int getElementIndex(String name) {
            // Any name other than the two element names maps to BuiltinDescriptor.UNKNOWN_NAME
            // instead of throwing.
            return "type".equals(name) ? 0 : "value".equals(name) ? 1 : BuiltinDescriptor.UNKNOWN_NAME;
        }

        @Override
        public SerialDescriptor getElementDescriptor(int index) {
            // Indices outside 0..1 throw ArrayIndexOutOfBoundsException from the array access.
            return this.elements[index];
        }

        @Override
        public List getElementAnnotations(int index) {
            return Collections.emptyList();
        }

        @Override
        public List getAnnotations() {
            return this.annotations;
        }

        @Override
        public boolean isElementOptional(int index) {
            return false;
        }

        @Override
        public boolean isInline() {
            return false;
        }

        @Override
        public boolean isNullable() {
            return false;
        }

        @Override
        public String toString() {
            return "SealedDescriptor(" + this.serialName + ")";
        }
    }
}
