package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * The encoders ProtoWriter2 keeps as constants, by kind. Kind 1 writes a map entry as a nested
 * message: the key under field 1, the value under field 2.
 */
public final class Sentinel implements Serializer2 {
    public final int kind;

    public Sentinel(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        ValueEncoder encoder = (ValueEncoder) context;
        encoder.add(ProtoWriter2.KEY_FIELD, entry.getKey());
        encoder.add(ProtoWriter2.VALUE_FIELD, entry.getValue());
    }
}
