package unnamed;

import java.io.IOException;

/**
 * Encodes a NamedList through the v62 context: name goes under the logSource descriptor, items
 * under logEventDropped. A wrong argument type throws ClassCastException.
 */
public final class LogEventEncoder implements Serializer2 {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final NativeLibLoader logSourceDescriptor = new NativeLibLoader("logSource", ri2.r(ri2.q(ProtoField.class, new intersect(1))));
    public static final NativeLibLoader logEventDroppedDescriptor = new NativeLibLoader("logEventDropped", ri2.r(ri2.q(ProtoField.class, new intersect(2))));

    @Override // unnamed.Serializer2
    public final void encode(Object obj, Object obj2) throws IOException {
        NamedList namedList = (NamedList) obj;
        v62 encoderContext = (v62) obj2;
        encoderContext.add(logSourceDescriptor, namedList.name);
        encoderContext.add(logEventDroppedDescriptor, namedList.items);
    }
}
