package unnamed;

/**
 * A serializer's shape under another serial name (SharedUtils.wrapSerializer(serializer, name)),
 * after kotlinx-serialization's wrapped descriptor: the name plus the original it delegates to.
 */
public final class ContextOperation_Wrapped {
    public final String serialName;
    public final ValueWrapperHolder original;

    public ContextOperation_Wrapped(String serialName, ValueWrapperHolder original) {
        this.serialName = serialName;
        this.original = original;
    }
}
