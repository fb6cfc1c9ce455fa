package unnamed;

import okio.ByteString;

/** Wire's ReverseProtoWriter as the decompiled adapters (unnamed.ProtoAdapter) write back to front. */
public final class ReverseProtoWriter {
    public final com.squareup.wire.ReverseProtoWriter wire;

    public ReverseProtoWriter(com.squareup.wire.ReverseProtoWriter wire) {
        this.wire = wire;
    }

    public void writeBytes(ByteString bytes) {
        this.wire.writeBytes(bytes);
    }
}
