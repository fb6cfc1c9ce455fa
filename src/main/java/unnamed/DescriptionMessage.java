package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import okio.ByteString;

/**
 * The live-room client's Wire message that DescriptionMessageAdapter reads and writes (proto3):
 * kind = 1 (int32), text = 2, payload = 3 and extra = 4 (bytes).
 */
public final class DescriptionMessage extends Message2 {
    public static final DescriptionMessageAdapter ADAPTER = new DescriptionMessageAdapter(FieldEncoding.LENGTH_DELIMITED, Reflection.getOrCreateKotlinClass(DescriptionMessage.class), Syntax.PROTO_3, null);
    public final int kind;
    public final String text;
    public final ByteString payload;
    public final ByteString extra;

    public DescriptionMessage(int kind, String text, ByteString payload, ByteString extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.kind = kind;
        this.text = text;
        this.payload = payload;
        this.extra = extra;
    }
}
