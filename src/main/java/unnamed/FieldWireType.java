package unnamed;

import com.squareup.wire.FieldEncoding;

/** Wire's com.squareup.wire.FieldEncoding constants under the name some generated messages use (FieldWireType). */
public final class FieldWireType {
    public static final FieldEncoding VARINT = FieldEncoding.VARINT;
    public static final FieldEncoding FIXED64 = FieldEncoding.FIXED64;
    public static final FieldEncoding LENGTH_DELIMITED = FieldEncoding.LENGTH_DELIMITED;
    public static final FieldEncoding FIXED32 = FieldEncoding.FIXED32;

    private FieldWireType() {
    }
}
