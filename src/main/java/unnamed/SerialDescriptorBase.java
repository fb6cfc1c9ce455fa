/*
 * Describes a list-like type through a single element descriptor that every position shares.
 * Element names are decimal positions, and element indices are parsed back from those names.
 * Subclasses supply getSerialName, which equals, hashCode and toString all combine with the
 * element descriptor.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Peer of kotlinx-serialization's ListLikeDescriptor: a list or array of one element type, whose
 * elements are named by their index.
 */
public abstract class SerialDescriptorBase implements SerialDescriptor {
    public final SerialDescriptor elementDescriptor;

    public SerialDescriptorBase(SerialDescriptor elementDescriptor) {
        this.elementDescriptor = elementDescriptor;
    }

    /**
     * Only negative indices are rejected, because every non-negative position shares
     * elementDescriptor.
     */
    private void requireIndex(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("Illegal index " + index + ", " + getSerialName() + " expects only non-negative indices");
        }
    }

    @Override
    public int getElementsCount() {
        // The count is always 1 whatever the length of the list, since the descriptor holds one
        // element type rather than the items.
        return 1;
    }

    @Override
    public String getElementName(int index) {
        // For example, index 3 is named "3".
        return String.valueOf(index);
    }

    @Override
    public int getElementIndex(String name) {
        try {
            // For example, "3" gives 3, while a name such as "x" is rethrown as
            // IllegalArgumentException.
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a valid list index");
        }
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        requireIndex(index);
        return elementDescriptor;
    }

    @Override
    public List getElementAnnotations(int index) {
        requireIndex(index);
        return Collections.emptyList();
    }

    @Override
    public List getAnnotations() {
        return Collections.emptyList();
    }

    @Override
    public boolean isElementOptional(int index) {
        requireIndex(index);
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
    public boolean equals(Object other) {
        // Two descriptors are equal only when both the element descriptor and the serial name
        // match, so two subclasses over the same element type with different names differ.
        return other instanceof SerialDescriptorBase && elementDescriptor.equals(((SerialDescriptorBase) other).elementDescriptor)
                && getSerialName().equals(((SerialDescriptorBase) other).getSerialName());
    }

    @Override
    public int hashCode() {
        // This combines the same two parts equals compares, element hash * 31 + name hash, so
        // equal descriptors get equal hashes.
        return elementDescriptor.hashCode() * 31 + getSerialName().hashCode();
    }

    @Override
    public String toString() {
        return getSerialName() + "(" + elementDescriptor + ")";
    }
}
