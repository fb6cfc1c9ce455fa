/*
 * Describes kotlinx-serialization's built-in shapes with one class that works in one of two modes.
 * When names is a list (primitive, enum, object), elements are named. When names is null (list,
 * map), elements are numbered. Each element lookup branches on that mode: named descriptors answer
 * from the name list, while numbered ones answer from the index itself and cycle through the
 * stored element descriptors.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A SerialDescriptor for kotlinx-serialization's built-in shapes: a primitive, an enum or object
 * with named elements, or a list or map whose elements are numbered (a map's even elements are
 * keys, odd ones values).
 */
public final class BuiltinDescriptor implements SerialDescriptor {
    /** kotlinx's CompositeDecoder.UNKNOWN_NAME. */
    public static final int UNKNOWN_NAME = -3;

    public final String serialName;
    public final String kind;
    private final List<String> names;
    /**
     * Holds descriptors only for numbered shapes; the named factories pass none, so the array is
     * empty there.
     */
    private final SerialDescriptor[] elements;

    private BuiltinDescriptor(String serialName, String kind, List<String> names, SerialDescriptor... elements) {
        this.serialName = serialName;
        this.kind = kind;
        this.names = names;
        this.elements = elements;
    }

    public static BuiltinDescriptor primitive(String serialName) {
        return new BuiltinDescriptor(serialName, "PRIMITIVE", Collections.emptyList());
    }

    public static BuiltinDescriptor list(String serialName, SerialDescriptor element) {
        // Passing null names is what puts the descriptor into numbered mode.
        return new BuiltinDescriptor(serialName, "LIST", null, element);
    }

    public static BuiltinDescriptor map(String serialName, SerialDescriptor key, SerialDescriptor value) {
        return new BuiltinDescriptor(serialName, "MAP", null, key, value);
    }

    public static BuiltinDescriptor enumOf(String serialName, String... constantNames) {
        return new BuiltinDescriptor(serialName, "ENUM", Arrays.asList(constantNames));
    }

    public static BuiltinDescriptor object(String serialName) {
        return new BuiltinDescriptor(serialName, "OBJECT", Collections.emptyList());
    }

    private boolean numbered() {
        return this.names == null;
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public int getElementsCount() {
        // Numbered shapes report how many descriptors are stored (1 for a list, 2 for a map), not
        // how many entries a value has.
        return numbered() ? this.elements.length : this.names.size();
    }

    @Override
    public String getElementName(int index) {
        // In numbered mode the name is the index as text, with no bounds check: index 3 gives "3".
        return numbered() ? String.valueOf(index) : this.names.get(index);
    }

    @Override
    public int getElementIndex(String name) {
        if (numbered()) {
            try {
                // Reverses getElementName, so "3" gives 3; a name that is not a number throws
                // IllegalArgumentException rather than returning UNKNOWN_NAME.
                return Integer.parseInt(name);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(name + " is not a valid list index");
            }
        }
        int index = this.names.indexOf(name);
        // Named mode turns indexOf's -1 for an absent name into UNKNOWN_NAME.
        return index == -1 ? UNKNOWN_NAME : index;
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        if (numbered()) {
            // The modulo makes the descriptors repeat: for a map, index 4 gives elements[0] (a
            // key) and index 5 gives elements[1] (a value); for a list, every index gives the one
            // element.
            return this.elements[index % this.elements.length];
        }
        // A named element gets a new object descriptor named after its parent: enumOf("Color",
        // "RED") at index 0 gives "Color.RED".
        return object(this.serialName + "." + this.names.get(index));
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
        return this.serialName;
    }
}
