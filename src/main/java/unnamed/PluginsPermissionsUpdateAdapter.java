/*
 * Wire adapter whose two fields are nullable Booleans, so unlike plain proto3 scalars they carry
 * presence. null means not sent, while false is still written. encodedSize and encode apply the
 * same per-field rule, and unknown fields are kept on decode and appended on encode.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import java.io.IOException;
import kotlin.reflect.KClass;

/** Wire adapter of PluginsPermissionsUpdate (proto3): can_close = 1, can_start = 2 (both optional). */
public final class PluginsPermissionsUpdateAdapter extends ProtoAdapter<PluginsPermissionsUpdate> {

    public PluginsPermissionsUpdateAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax, Object identity) {
        super(fieldEncoding, type, (String) null, syntax, (PluginsPermissionsUpdate) identity);
    }

    @Override
    public int encodedSize(PluginsPermissionsUpdate value) {
        // Wire's sizing returns 0 for a null value. A set flag, true or false, costs 2 bytes: a
        // tag byte and a one-byte varint. Example: canClose false and canStart null give 2 plus
        // the unknown-field bytes.
        return value.unknownFields().size() + ProtoAdapter.BOOL.encodedSizeWithTag(1, value.canClose)
                + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.canStart);
    }

    @Override
    public void encode(ProtoWriter writer, PluginsPermissionsUpdate value) throws IOException {
        // No empty test here: a null flag is skipped by encodeWithTag, so an absent flag stays
        // absent after a round trip.
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canClose);
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canStart);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public PluginsPermissionsUpdate decode(ProtoReader reader) throws IOException {
        // Starting from null rather than false keeps a missing tag distinguishable from an
        // explicit false.
        Boolean canClose = null;
        Boolean canStart = null;
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1: canClose = ProtoAdapter.BOOL.decode(reader); break;
                case 2: canStart = ProtoAdapter.BOOL.decode(reader); break;
                default: reader.readUnknownField(tag);
            }
        }
        return new PluginsPermissionsUpdate(canClose, canStart, UnknownFields.of(reader.endMessageAndGetUnknownFields(token)));
    }

    @Override
    public PluginsPermissionsUpdate redact(PluginsPermissionsUpdate value) {
        // Both flags keep their value, including null; only the unknown fields are cleared.
        return new PluginsPermissionsUpdate(value.canClose, value.canStart, UnknownFields.EMPTY);
    }
}
