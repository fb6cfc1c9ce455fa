/*
 * A SerialDescriptor whose real descriptor is made on first use. Every query goes through
 * original(), which invokes the factory once, caches the result and forwards the call to it.
 * Because nothing is built at construction, descriptors that refer to each other can be created
 * before their targets exist.
 */
package unnamed;

import java.util.List;

/**
 * Peer of kotlinx-serialization-json's defer(): a descriptor computed on first use from the
 * factory, so descriptors that refer to each other (JsonElement and its kinds) can be built.
 */
public final class ElementFunction implements SerialDescriptor {
    private final ElementFactory factory;
    private SerialDescriptor original;

    public ElementFunction(ElementFactory factory) {
        this.factory = factory;
    }

    private SerialDescriptor original() {
        if (this.original == null) {
            // The factory's result must be a SerialDescriptor, or the cast throws
            // ClassCastException. A null result is not cached, so the factory would run again on
            // the next query.
            this.original = (SerialDescriptor) this.factory.invoke();
        }
        return this.original;
    }

    @Override
    public String getSerialName() {
        return original().getSerialName();
    }

    @Override
    public int getElementsCount() {
        return original().getElementsCount();
    }

    @Override
    public String getElementName(int index) {
        return original().getElementName(index);
    }

    @Override
    public int getElementIndex(String name) {
        return original().getElementIndex(name);
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return original().getElementDescriptor(index);
    }

    @Override
    public List getElementAnnotations(int index) {
        return original().getElementAnnotations(index);
    }

    @Override
    public List getAnnotations() {
        return original().getAnnotations();
    }

    @Override
    public boolean isElementOptional(int index) {
        return original().isElementOptional(index);
    }

    @Override
    public boolean isInline() {
        return original().isInline();
    }

    @Override
    public boolean isNullable() {
        return original().isNullable();
    }
}
