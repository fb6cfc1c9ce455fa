/*
 * Hands out the shared GeneratedSerializer instance on every call.
 */
package unnamed;

public final class SerializerHolder2 {
    public final Serializer serializer() {
        return GeneratedSerializer.INSTANCE;
    }
}
