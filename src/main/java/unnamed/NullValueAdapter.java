package unnamed;

/**
 * Firebase encoders' fallback encoder as AdapterRegistry keeps it (kind 0): a type with no
 * encoder of its own fails with the type's name.
 */
public final class NullValueAdapter implements Serializer2 {
    public final int kind;

    public NullValueAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) {
        throw new IllegalStateException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
