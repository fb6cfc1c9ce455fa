/*
 * Collects a class descriptor's elements into four parallel lists: names, descriptors, annotations
 * and optionality. Index i in every list describes the same element, in the order element was
 * called. Element names must be unique within one builder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Peer of kotlinx-serialization's ClassSerialDescriptorBuilder: the elements a descriptor-building
 * block adds, by name in order, each with its descriptor, annotations and optionality.
 */
public final class DescriptorBuilder {
    public final String serialName;
    public List annotations = Collections.emptyList();
    public final List<String> elementNames = new ArrayList<>();
    public final List<SerialDescriptor> elementDescriptors = new ArrayList<>();
    public final List<List> elementAnnotations = new ArrayList<>();
    public final List<Boolean> elementOptionality = new ArrayList<>();

    public DescriptorBuilder(String serialName) {
        this.serialName = serialName;
    }

    public void element(String elementName, SerialDescriptor descriptor, List annotations, boolean isOptional) {
        // The duplicate check scans the names linearly; on a repeated name it throws before
        // anything is added, so the four lists keep the same length.
        if (this.elementNames.contains(elementName)) {
            throw new IllegalArgumentException("Element with name '" + elementName + "' is already registered in " + this.serialName);
        }
        // All four lists are appended together so they stay index-aligned; adding to only some of
        // them would shift every later element.
        this.elementNames.add(elementName);
        this.elementDescriptors.add(descriptor);
        this.elementAnnotations.add(annotations);
        this.elementOptionality.add(isOptional);
    }

    /** element(name, descriptor) with no annotations, not optional. */
    public static void addElement(DescriptorBuilder builder, String elementName, SerialDescriptor descriptor) {
        builder.element(elementName, descriptor, Collections.emptyList(), false);
    }
}
