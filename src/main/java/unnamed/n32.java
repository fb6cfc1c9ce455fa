package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/**
 * Kotlin's MutablePropertyReference1Impl under the name its compiled property references use:
 * f reads the property of a receiver, i sets it.
 */
public abstract class n32 extends MutablePropertyReference1Impl {
    public n32(Class owner, String name, String signature) {
        super(owner, name, signature, 0);
    }

    public abstract Object f(Object receiver);

    public abstract void i(Object receiver, Object value);

    @Override
    public Object get(Object receiver) {
        return f(receiver);
    }

    @Override
    public void set(Object receiver, Object value) {
        i(receiver, value);
    }
}
