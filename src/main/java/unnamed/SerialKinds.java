package unnamed;

/** kotlinx-serialization's SerialKind.CONTEXTUAL, as a DescriptorKind (SerialKind) peer. */
public final class SerialKinds implements DescriptorKind {
    public static final SerialKinds CONTEXT = new SerialKinds();

    private SerialKinds() {
    }

    @Override
    public String toString() {
        return "CONTEXTUAL";
    }
}
