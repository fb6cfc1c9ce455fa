/*
 * Freezes a DescriptorBuilder's element lists into arrays when it is constructed, then answers
 * every SerialDescriptor query by indexing those arrays. Name lookup is a linear scan. toString
 * prints the serial name followed by each element's name and that element's serial name.
 */
package unnamed;

import java.util.List;

/**
 * Peer of kotlinx-serialization's SerialDescriptorImpl, the descriptor buildSerialDescriptor
 * (EmojiInputFilterHelper.buildDescriptor) makes: a serial name, a kind and the elements its
 * builder added.
 */
public final class ElementDescriptor implements SerialDescriptor {
    public final String serialName;
    public final DescriptorKind kind;
    public final SerialDescriptor[] typeParameters;
    private final List annotations;
    private final String[] elementNames;
    private final SerialDescriptor[] elementDescriptors;
    private final List[] elementAnnotations;
    private final boolean[] elementOptionality;

    public ElementDescriptor(String serialName, DescriptorKind kind, SerialDescriptor[] typeParameters, DescriptorBuilder builder) {
        this.serialName = serialName;
        this.kind = kind;
        this.typeParameters = typeParameters;
        // The annotations list is kept by reference, not copied, so later changes to the builder's
        // list show here too.
        this.annotations = builder.annotations;
        // The four element arrays are parallel: index i of each one describes element i, so the
        // builder's lists must be the same length. getElementsCount counts names only.
        this.elementNames = builder.elementNames.toArray(new String[0]);
        this.elementDescriptors = builder.elementDescriptors.toArray(new SerialDescriptor[0]);
        this.elementAnnotations = builder.elementAnnotations.toArray(new List[0]);
        this.elementOptionality = new boolean[builder.elementOptionality.size()];
        // Copied one entry at a time to unbox each Boolean; a null entry would throw
        // NullPointerException.
        for (int i = 0; i < this.elementOptionality.length; i++) {
            this.elementOptionality[i] = builder.elementOptionality.get(i);
        }
    }

    public DescriptorKind getKind() {
        return this.kind;
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public int getElementsCount() {
        return this.elementNames.length;
    }

    @Override
    public String getElementName(int index) {
        // There is no range check here or in the other indexed getters: an index outside 0 to
        // count minus 1 throws ArrayIndexOutOfBoundsException.
        return this.elementNames[index];
    }

    @Override
    public int getElementIndex(String name) {
        // The first match wins, so with duplicate names the lower index is returned. A name that
        // matches nothing, including null, gives BuiltinDescriptor.UNKNOWN_NAME.
        for (int i = 0; i < this.elementNames.length; i++) {
            if (this.elementNames[i].equals(name)) {
                return i;
            }
        }
        return BuiltinDescriptor.UNKNOWN_NAME;
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return this.elementDescriptors[index];
    }

    @Override
    public List getElementAnnotations(int index) {
        return this.elementAnnotations[index];
    }

    @Override
    public List getAnnotations() {
        return this.annotations;
    }

    @Override
    public boolean isElementOptional(int index) {
        return this.elementOptionality[index];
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
        // For example, "Point" with elements x and y, each of serial name "kotlin.Int", prints
        // "Point(x: kotlin.Int, y: kotlin.Int)". With no elements it prints "Point()".
        StringBuilder sb = new StringBuilder(this.serialName).append('(');
        for (int i = 0; i < this.elementNames.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.elementNames[i]).append(": ").append(this.elementDescriptors[i].getSerialName());
        }
        return sb.append(')').toString();
    }
}
