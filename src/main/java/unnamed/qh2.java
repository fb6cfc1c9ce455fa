package unnamed;

/** kotlinx-serialization's StructureKind.OBJECT under its obfuscated name: h is the kind of object (singleton) descriptors. */
public final class qh2 implements DescriptorKind {
    public static final qh2 h = new qh2();

    private qh2() {
    }

    @Override
    public String toString() {
        return "OBJECT";
    }
}
