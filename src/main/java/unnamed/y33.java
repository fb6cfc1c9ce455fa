package unnamed;

/**
 * Peer of kotlinx-serialization's SerialDescriptor under its obfuscated name, with the members
 * SharedUtils.computeHashCode reads: a() serialName, e() kind, f() elementsCount, i(index)
 * getElementDescriptor.
 */
public interface y33 {
    String a();

    DescriptorKind e();

    int f();

    y33 i(int index);

    /** getElementName(index). */
    String g(int index);

    /** getElementAnnotations(index). */
    java.util.List h(int index);
}
