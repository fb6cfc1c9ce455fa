/*
 * Returns the shared TrackSerializer instance on every call.
 */
package unnamed;

public final class TrackSerializerHolder {
    public final Serializer serializer() {
        return TrackSerializer.INSTANCE;
    }
}
