package unnamed;

/** kotlinx-serialization's SerialKind.ENUM: INSTANCE is the kind of enum descriptors. */
public final class EnumKind implements DescriptorKind {
    public static final EnumKind INSTANCE = new EnumKind();

    private EnumKind() {
    }

    @Override
    public String toString() {
        return "ENUM";
    }
}
