/*
 * Returns the shared Serializer22 instance each time serializer is called.
 */
package unnamed;

public final class SerializerHolder22 {
    public final KSerializer serializer() {
        return Serializer22.INSTANCE;
    }
}
