package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/**
 * Kotlin's MutablePropertyReference1Impl as its compiled property references extend it: readValue
 * reads the property of a receiver, writeValue sets it.
 */
public abstract class MutablePropertyReference extends MutablePropertyReference1Impl {
    public MutablePropertyReference(Class owner, String name, String signature) {
        super(owner, name, signature, 0);
    }

    public abstract Object readValue(Object receiver);

    public abstract void writeValue(Object receiver, Object value);

    @Override
    public Object get(Object receiver) {
        return readValue(receiver);
    }

    @Override
    public void set(Object receiver, Object value) {
        writeValue(receiver, value);
    }
}
