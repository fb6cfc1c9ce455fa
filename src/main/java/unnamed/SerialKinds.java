package unnamed;

/** kotlinx-serialization's SerialKind.CONTEXTUAL, as an e64 (SerialKind) peer. */
public final class SerialKinds implements e64 {
    public static final SerialKinds CONTEXT = new SerialKinds();

    private SerialKinds() {
    }

    @Override
    public String toString() {
        return "CONTEXTUAL";
    }
}
