package unnamed;

import com.squareup.wire.FieldEncoding;

/**
 * The live-room Wire message StringBooleanAdapter reads and writes (proto3): a string at tag 1
 * (text) and a boolean at tag 2 (flag); its own class is in no file.
 */
public final class StringBooleanMessage extends Message2 {
    public static final StringBooleanAdapter ADAPTER = new StringBooleanAdapter(FieldEncoding.LENGTH_DELIMITED, Reflection.classOf(StringBooleanMessage.class), ProtoSyntax.PROTO_3, null);
    public final String text;
    public final boolean flag;

    public StringBooleanMessage(String text, boolean flag, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        this.text = text;
        this.flag = flag;
    }
}
