/*
 * Describes one class for serialization: its serial name, its element names and descriptors, and a
 * bit mask of optional elements. Every index lookup goes through names, so names and elements must
 * line up index for index. Annotations are always empty, and the class is never inline or
 * nullable.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The descriptor of a generated class serializer: the class's serial name and its elements (name,
 * descriptor, optional).
 */
public final class ClassSerialDescriptor implements SerialDescriptor {
    private final String serialName;
    private final List<String> names;
    private final SerialDescriptor[] elements;
    /**
     * Bit i set means element i is optional, so a mask of 5 (binary 101) makes elements 0 and 2
     * optional.
     */
    private final int optionalMask;

    public ClassSerialDescriptor(String serialName, List<String> names, SerialDescriptor[] elements, int optionalMask) {
        this.serialName = serialName;
        this.names = names;
        this.elements = elements;
        this.optionalMask = optionalMask;
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public int getElementsCount() {
        // The count comes from names, not from elements.
        return this.names.size();
    }

    @Override
    public String getElementName(int index) {
        return this.names.get(index);
    }

    @Override
    public int getElementIndex(String name) {
        int index = this.names.indexOf(name);
        // A name not in the list maps to UNKNOWN_NAME instead of indexOf's -1.
        return index >= 0 ? index : BuiltinDescriptor.UNKNOWN_NAME;
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return this.elements[index];
    }

    @Override
    public List getElementAnnotations(int index) {
        return Collections.emptyList();
    }

    @Override
    public List getAnnotations() {
        return Collections.emptyList();
    }

    @Override
    public boolean isElementOptional(int index) {
        return (this.optionalMask & (1 << index)) != 0;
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
        // Appends the names list's own string form to the serial name.
        return this.serialName + this.names;
    }
}
