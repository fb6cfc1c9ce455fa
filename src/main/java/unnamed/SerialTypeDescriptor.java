package unnamed;

/**
 * Peer of kotlinx-serialization's SerialDescriptor with its kind, as SharedUtils.computeHashCode
 * and the serializer builders read it.
 */
public interface SerialTypeDescriptor {
    String getSerialName();

    DescriptorKind getKind();

    int getElementsCount();

    SerialTypeDescriptor getElementDescriptor(int index);

    String getElementName(int index);

    java.util.List getElementAnnotations(int index);
}
