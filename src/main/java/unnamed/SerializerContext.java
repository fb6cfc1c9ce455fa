package unnamed;

/**
 * Peer of kotlinx-serialization-json's Json as its names-map lambda reads it: the serializers
 * module and the naming strategy (null when property names are used as written).
 */
public final class SerializerContext {
    public final SerialModule module;
    public final Object namingStrategy;

    public SerializerContext(SerialModule module, Object namingStrategy) {
        this.module = module;
        this.namingStrategy = namingStrategy;
    }

    /** The naming strategy that applies to descriptor's elements, or null. */
    public static Object validate(SerializerContext json, SerialTypeDescriptor descriptor) {
        return json.namingStrategy;
    }
}
