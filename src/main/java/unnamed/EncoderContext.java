package unnamed;

import java.io.IOException;

/**
 * Peer of firebase-encoders-proto's ProtobufValueEncoderContext: the one context a ProtoWriter2
 * hands to value encoders. Before each use the writer sets the field being written and whether
 * a default value is left out; add writes the value under that field.
 */
public final class EncoderContext {
    public final ProtoWriter2 writer;
    public boolean packed;
    public NativeLibLoader field;
    public boolean skipDefault;

    public EncoderContext(ProtoWriter2 writer) {
        this.writer = writer;
    }

    public EncoderContext add(Object value) throws IOException {
        this.writer.writeValue(this.field, value, this.skipDefault);
        return this;
    }
}
