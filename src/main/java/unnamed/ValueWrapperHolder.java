package unnamed;

/**
 * Holds the serializer a wrapped descriptor stands for (SharedUtils.wrapSerializer).
 */
public final class ValueWrapperHolder {
    public final Serializer serializer;

    public ValueWrapperHolder(Serializer serializer) {
        this.serializer = serializer;
    }
}
