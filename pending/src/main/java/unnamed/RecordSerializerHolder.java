/*
 * Returns the shared RecordSerializer instance on every call.
 */
package unnamed;

public final class RecordSerializerHolder {
    public final Serializer serializer() {
        return RecordSerializer.INSTANCE;
    }
}
