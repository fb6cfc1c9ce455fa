/*
 * Returns the shared ProtoSerializers instance, so every call yields the same serializer.
 */
package unnamed;

public final class SerializerHolder {
    public final Serializer serializer() {
        return ProtoSerializers.INSTANCE;
    }
}
