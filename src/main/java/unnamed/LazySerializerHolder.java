/*
 * Singleton event payload whose serializer is built on first request by the factory and held in a
 * lazy value for later calls.
 */
package unnamed;

@SerializableMarker
public final class LazySerializerHolder implements EventPayload {
    public static final LazySerializerHolder INSTANCE = new LazySerializerHolder();
    public static final LazyValue lazySerializer;

    static {
        ServiceFactory factory = new ServiceFactory(29);
        lazySerializer = CommonUtils.lazyOf(LazySafetyMode.PUBLICATION, factory);
    }

    public final Serializer serializer() {
        return (Serializer) lazySerializer.getValue();
    }
}
