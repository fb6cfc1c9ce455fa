/*
 * Sizes, encodes, decodes and redacts StoreKeys with Wire. encodedSize and encode apply the same
 * order and skip rules, so the computed size matches the bytes encode writes. decode reads tags
 * until -1 and keeps any unrecognized fields, which encode writes back after the known ones.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import kotlin.reflect.KClass;
import okio.ByteString;

/**
 * Wire adapter of StoreKeys (proto3): store_key = 1 (string, left out when empty), payload = 2
 * (optional bytes, left out when null).
 */
public final class StoreKeysDescriptor extends ProtoAdapter<StoreKeys> {

    public StoreKeysDescriptor(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (StoreKeys) identity);
    }

    @Override
    public int encodedSize(StoreKeys value) {
        int size = value.unknownFields().size();
        // encode skips exactly the same empty-key case; if only one of them skipped it, the size
        // would be wrong.
        if (!value.storeKey.equals("")) size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.storeKey);
        return size + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.payload);
    }

    @Override
    public void encode(ProtoWriter writer, StoreKeys value) throws IOException {
        if (!value.storeKey.equals("")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.storeKey);
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public StoreKeys decode(ProtoReader reader) throws IOException {
        // With no tag 1, storeKey stays the empty string; with no tag 2, payload stays null.
        String storeKey = "";
        ByteString payload = null;
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                // A repeated tag overwrites the value read before it.
                case 1: storeKey = ProtoAdapter.STRING.decode(reader); break;
                case 2: payload = ProtoAdapter.BYTES.decode(reader); break;
                // An unrecognized tag is kept in the reader and comes back from
                // endMessageAndGetUnknownFields.
                default: reader.readUnknownField(tag);
            }
        }
        return new StoreKeys(storeKey, payload, reader.endMessageAndGetUnknownFields(token));
    }

    @Override
    public StoreKeys redact(StoreKeys value) {
        // Both fields are kept; only the unknown fields are dropped.
        return new StoreKeys(value.storeKey, value.payload, ByteString.EMPTY);
    }
}
