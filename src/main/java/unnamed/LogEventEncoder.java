package unnamed;

import java.io.IOException;

/**
 * Encodes a NamedList through the ValueEncoder context: name goes under the logSource descriptor, items
 * under logEventDropped. A wrong argument type throws ClassCastException.
 */
public final class LogEventEncoder implements Serializer2 {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final NativeLibLoader logSourceDescriptor = new NativeLibLoader("logSource", Utils.unmodifiable(Utils.hashMapOf(ProtoField.class, new ProtoFieldFactory(1))));
    public static final NativeLibLoader logEventDroppedDescriptor = new NativeLibLoader("logEventDropped", Utils.unmodifiable(Utils.hashMapOf(ProtoField.class, new ProtoFieldFactory(2))));

    @Override // unnamed.Serializer2
    public final void encode(Object obj, Object obj2) throws IOException {
        NamedList namedList = (NamedList) obj;
        ValueEncoder encoderContext = (ValueEncoder) obj2;
        encoderContext.add(logSourceDescriptor, namedList.name);
        encoderContext.add(logEventDroppedDescriptor, namedList.items);
    }
}
