package unnamed;

/** kotlinx-serialization's StructureKind.OBJECT: INSTANCE is the kind of object (singleton) descriptors. */
public final class ObjectKind implements DescriptorKind {
    public static final ObjectKind INSTANCE = new ObjectKind();

    private ObjectKind() {
    }

    @Override
    public String toString() {
        return "OBJECT";
    }
}
