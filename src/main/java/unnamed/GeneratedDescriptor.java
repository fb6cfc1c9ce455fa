package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Peer of kotlinx-serialization's generated descriptors (EnumDescriptor and the descriptor
 * buildSerialDescriptor makes): a serial name, a kind, and elements added by name in order, each
 * with its descriptor and annotations.
 */
public final class GeneratedDescriptor implements SerialTypeDescriptor {
    public final String serialName;
    public final DescriptorKind kind;
    public final List<String> elementNames;
    public final List<SerialTypeDescriptor> elementDescriptors = new ArrayList<>();
    public final List<List> elementAnnotations = new ArrayList<>();
    public final List<Boolean> elementOptionality = new ArrayList<>();
    public List annotations = Collections.emptyList();

    /** An enum descriptor with room for elementsCount constants. */
    public GeneratedDescriptor(String serialName, int elementsCount) {
        this.serialName = serialName;
        this.kind = EnumKind.INSTANCE;
        this.elementNames = new ArrayList<>(elementsCount);
    }

    public GeneratedDescriptor(String serialName, DescriptorKind kind) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementNames = new ArrayList<>();
    }

    /** Adds an element named name; an enum constant's own descriptor is an object descriptor of that name. */
    public void addElement(String name, boolean optional) {
        addElement(name, new GeneratedDescriptor(this.serialName + "." + name, ObjectKind.INSTANCE), Collections.emptyList(), optional);
    }

    public void addElement(String name, SerialTypeDescriptor descriptor, List annotations, boolean optional) {
        if (this.elementNames.contains(name)) {
            throw new IllegalArgumentException("Element with name '" + name + "' is already registered in " + this.serialName);
        }
        this.elementNames.add(name);
        this.elementDescriptors.add(descriptor);
        this.elementAnnotations.add(annotations);
        this.elementOptionality.add(optional);
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public DescriptorKind getKind() {
        return this.kind;
    }

    @Override
    public int getElementsCount() {
        return this.elementNames.size();
    }

    @Override
    public SerialTypeDescriptor getElementDescriptor(int index) {
        return this.elementDescriptors.get(index);
    }

    @Override
    public String getElementName(int index) {
        return this.elementNames.get(index);
    }

    @Override
    public List getElementAnnotations(int index) {
        return this.elementAnnotations.get(index);
    }

    @Override
    public String toString() {
        return this.serialName + this.elementNames;
    }
}
