/*
 * A singleton Serializer2 whose encode always throws the exception built by
 * MessageFormatter.unsupportedValue. Loading the class also calls NativeLibLoader.of with
 * "clientMetrics".
 */
package unnamed;

public final class ClientMetricsAdapter implements Serializer2 {
    public static final ClientMetricsAdapter INSTANCE = new ClientMetricsAdapter();

    @Override
    public final void encode(Object obj, Object encoder) {
        throw MessageFormatter.unsupportedValue(obj);
    }
    

    static {
        NativeLibLoader.of("clientMetrics");
    }
}
