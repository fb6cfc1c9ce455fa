package unnamed;

/** A Wire-generated size helper: the running size plus a field's tagged size (the boolean is the field's value, already known to be set). */
public final class ProtoSizes {
    private ProtoSizes() {
    }

    public static int plusTaggedSize(boolean value, ProtoAdapter adapter, int tag, int size) {
        return size + adapter.encodedSizeWithTag(tag, value);
    }
}
