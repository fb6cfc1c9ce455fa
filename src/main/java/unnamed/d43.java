package unnamed;

/** kotlinx-serialization's SerialKind.ENUM under its obfuscated name: g is the kind of enum descriptors. */
public final class d43 implements DescriptorKind {
    public static final d43 g = new d43();

    private d43() {
    }

    @Override
    public String toString() {
        return "ENUM";
    }
}
