/*
 * Converts PresetUpdates messages to and from the protobuf wire format through four overrides that
 * share no state. c reads tags from the reader until nextTag returns -1, keeps each field in a
 * local that starts as null, and builds the message with the unknown fields the reader collected
 * between beginMessage and endMessageAndGetUnknownFields. e writes tags 1 to 23 in ascending order
 * and then the bytes from value.a(), while f writes the same items in the reverse order. j adds
 * the byteCount of value.a() to the k result of each of the 23 fields.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;

/**
 * Codec for PresetUpdates: fields 1 to 23 plus unknown fields. Each of the four methods lists all
 * 23 tags, so a new field must go into c, e, f and j alike.
 */
public final class MessageCodec extends UncheckedProtoAdapter {
    /**
     * Decodes one message. Each recognised tag goes to that field's adapter, so a tag seen twice
     * overwrites the earlier value and the last one wins. Any tag never seen is passed to the
     * constructor as null.
     */
    @Override
    public final Object c(ProtoMessageReader reader) {
        // getClass() here only forces a NullPointerException when reader is null, before any
        // reading starts.
        reader.getClass();
        // Fails with ClassCastException if reader.source is any other type. source is needed both
        // for nextTag and for the catch blocks of tags 16 and 18.
        ProtoFieldSource source = (ProtoFieldSource) reader.source;
        // The token must later go to endMessageAndGetUnknownFields, and the only return, at tag
        // -1, passes it there once.
        long token = reader.beginMessage();
        // Every local is typed Object and is cast to its field type only in the constructor call
        // below.
        Object booleanTriple = null;
        Object pluginsPermissionsUpdate = null;
        Object tag3 = null;
        Object tag4 = null;
        Object tag5 = null;
        Object tag6 = null;
        Object tag7 = null;
        Object tag8 = null;
        Object tag9 = null;
        Object tag10 = null;
        Object tag11 = null;
        Object tag12 = null;
        Object tag13 = null;
        Object tag14 = null;
        Object tag15 = null;
        Object tag16 = null;
        Object tag17 = null;
        Object tag18 = null;
        Object tag19 = null;
        Object tag20 = null;
        Object tag21 = null;
        Object tag22 = null;
        Object tag23 = null;
        while (true) {
            // A tag of -1 is the only way out of this loop apart from an exception thrown by the
            // reader or by an adapter, which propagates to the caller.
            int tag = source.nextTag();
            if (tag == -1) {
                // Unknown fields gathered since token are attached to the result.
                WireByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
                // Arguments must stay in the constructor's parameter order. A swap between two
                // Boolean fields would still compile and would silently exchange their values.
                return new PresetUpdates(
                        (BooleanTriple) booleanTriple,
                        (PluginsPermissionsUpdate) pluginsPermissionsUpdate,
                        (PresetUpdatesTag3) tag3,
                        (Boolean) tag4,
                        (Boolean) tag5,
                        (Boolean) tag6,
                        (Boolean) tag7,
                        (Boolean) tag8,
                        (Boolean) tag9,
                        (Boolean) tag10,
                        (Boolean) tag11,
                        (Boolean) tag12,
                        (Boolean) tag13,
                        (Boolean) tag14,
                        (Boolean) tag15,
                        (PresetUpdatesTag16) tag16,
                        (Boolean) tag17,
                        (PresetUpdatesTag18) tag18,
                        (Boolean) tag19,
                        (Boolean) tag20,
                        (Boolean) tag21,
                        (PresetUpdatesTag22) tag22,
                        (PresetUpdatesTag23) tag23,
                        unknownFields
                );
            }
            // VARINT is used only when an unrecognised value for tag 16 or 18 is kept.
            FieldEncoding fieldEncoding = FieldEncoding.VARINT;
            // Values read through this adapter are cast to Boolean when the message is built, for
            // tags 4 to 15, 17 and 19 to 21.
            wm0 booleanAdapter = UncheckedProtoAdapter.f;
            switch (tag) {
                case 1:
                    booleanTriple = BooleanTriple.ADAPTER.c(reader);
                    break;
                case 2:
                    pluginsPermissionsUpdate = PluginsPermissionsUpdate.ADAPTER.c(reader);
                    break;
                case 3:
                    tag3 = PresetUpdatesTag3.ADAPTER.c(reader);
                    break;
                case 4:
                    tag4 = booleanAdapter.c(reader);
                    break;
                case 5:
                    tag5 = booleanAdapter.c(reader);
                    break;
                case 6:
                    tag6 = booleanAdapter.c(reader);
                    break;
                case 7:
                    tag7 = booleanAdapter.c(reader);
                    break;
                case 8:
                    tag8 = booleanAdapter.c(reader);
                    break;
                case 9:
                    tag9 = booleanAdapter.c(reader);
                    break;
                case 10:
                    tag10 = booleanAdapter.c(reader);
                    break;
                case 11:
                    tag11 = booleanAdapter.c(reader);
                    break;
                case 12:
                    tag12 = booleanAdapter.c(reader);
                    break;
                case 13:
                    tag13 = booleanAdapter.c(reader);
                    break;
                case 14:
                    tag14 = booleanAdapter.c(reader);
                    break;
                case 15:
                    tag15 = booleanAdapter.c(reader);
                    break;
                case 16:
                    // A jm2 here does not abort decoding. Its value e.k goes back to source.a
                    // under this tag as a VARINT field, and tag16 keeps its previous value. Tags
                    // 3, 22 and 23 have no such catch, so a jm2 there propagates.
                    try {
                        tag16 = PresetUpdatesTag16.ADAPTER.c(reader);
                        break;
                    } catch (jm2 e) {
                        // The int e.k is widened to long for the call.
                        source.a(tag, fieldEncoding, (long) e.k);
                        break;
                    }
                case 17:
                    tag17 = booleanAdapter.c(reader);
                    break;
                case 18:
                    // Same recovery as tag 16: a jm2 from the tag 18 adapter sends e2.k back to
                    // source.a and leaves tag18 unchanged.
                    try {
                        tag18 = PresetUpdatesTag18.ADAPTER.c(reader);
                        break;
                    } catch (jm2 e2) {
                        source.a(tag, fieldEncoding, (long) e2.k);
                        break;
                    }
                case 19:
                    tag19 = booleanAdapter.c(reader);
                    break;
                case 20:
                    tag20 = booleanAdapter.c(reader);
                    break;
                case 21:
                    tag21 = booleanAdapter.c(reader);
                    break;
                case 22:
                    tag22 = PresetUpdatesTag22.ADAPTER.c(reader);
                    break;
                case 23:
                    tag23 = PresetUpdatesTag23.ADAPTER.c(reader);
                    break;
                // Tags outside 1 to 23 go to reader.readUnknownField instead of failing the decode.
                default:
                    reader.readUnknownField(tag);
                    break;
            }
        }
    }

    /**
     * Encodes one message in ascending tag order, passing each adapter's h call the tag number and
     * the field value.
     */
    @Override
    public final void e(UncheckedProtoWriter writer, Object obj) {
        PresetUpdates value = (PresetUpdates) obj;
        // These two calls throw NullPointerException on a null writer or value before anything is
        // written.
        writer.getClass();
        value.getClass();
        BooleanTriple.ADAPTER.h(writer, 1, value.booleanTriple);
        PluginsPermissionsUpdate.ADAPTER.h(writer, 2, value.pluginsPermissionsUpdate);
        PresetUpdatesTag3.ADAPTER.h(writer, 3, value.tag3);
        Boolean bool = value.tag4;
        UncheckedProtoAdapter booleanAdapter = UncheckedProtoAdapter.f;
        booleanAdapter.h(writer, 4, bool);
        booleanAdapter.h(writer, 5, value.tag5);
        booleanAdapter.h(writer, 6, value.tag6);
        booleanAdapter.h(writer, 7, value.tag7);
        booleanAdapter.h(writer, 8, value.tag8);
        booleanAdapter.h(writer, 9, value.tag9);
        booleanAdapter.h(writer, 10, value.tag10);
        booleanAdapter.h(writer, 11, value.tag11);
        booleanAdapter.h(writer, 12, value.tag12);
        booleanAdapter.h(writer, 13, value.tag13);
        booleanAdapter.h(writer, 14, value.tag14);
        booleanAdapter.h(writer, 15, value.tag15);
        PresetUpdatesTag16.ADAPTER.h(writer, 16, value.tag16);
        booleanAdapter.h(writer, 17, value.tag17);
        PresetUpdatesTag18.ADAPTER.h(writer, 18, value.tag18);
        booleanAdapter.h(writer, 19, value.tag19);
        booleanAdapter.h(writer, 20, value.tag20);
        booleanAdapter.h(writer, 21, value.tag21);
        PresetUpdatesTag22.ADAPTER.h(writer, 22, value.tag22);
        PresetUpdatesTag23.ADAPTER.h(writer, 23, value.tag23);
        // Bytes from value.a() are written last, after tag 23, so they follow all known fields in
        // the output.
        writer.writeBytes(value.a());
    }

    /**
     * Exact mirror of e: unknown fields first, then tags 23 down to 1. When fields change, keep
     * the two orders mirrored.
     */
    @Override
    public final void f(ReverseWriter writer, Object obj) {
        // Same cast and null checks as e, done before any bytes reach the writer.
        PresetUpdates value = (PresetUpdates) obj;
        writer.getClass();
        value.getClass();
        // Written first here, while e writes them last.
        writer.writeBytes(value.a());
        PresetUpdatesTag23.ADAPTER.i(writer, 23, value.tag23);
        PresetUpdatesTag22.ADAPTER.i(writer, 22, value.tag22);
        Boolean bool = value.tag21;
        // booleanAdapter covers tags 21 down to 4 except 16 and 18, which use their own adapters.
        UncheckedProtoAdapter booleanAdapter = UncheckedProtoAdapter.f;
        booleanAdapter.i(writer, 21, bool);
        booleanAdapter.i(writer, 20, value.tag20);
        booleanAdapter.i(writer, 19, value.tag19);
        PresetUpdatesTag18.ADAPTER.i(writer, 18, value.tag18);
        booleanAdapter.i(writer, 17, value.tag17);
        PresetUpdatesTag16.ADAPTER.i(writer, 16, value.tag16);
        booleanAdapter.i(writer, 15, value.tag15);
        booleanAdapter.i(writer, 14, value.tag14);
        booleanAdapter.i(writer, 13, value.tag13);
        booleanAdapter.i(writer, 12, value.tag12);
        booleanAdapter.i(writer, 11, value.tag11);
        booleanAdapter.i(writer, 10, value.tag10);
        booleanAdapter.i(writer, 9, value.tag9);
        booleanAdapter.i(writer, 8, value.tag8);
        booleanAdapter.i(writer, 7, value.tag7);
        booleanAdapter.i(writer, 6, value.tag6);
        booleanAdapter.i(writer, 5, value.tag5);
        booleanAdapter.i(writer, 4, value.tag4);
        PresetUpdatesTag3.ADAPTER.i(writer, 3, value.tag3);
        PluginsPermissionsUpdate.ADAPTER.i(writer, 2, value.pluginsPermissionsUpdate);
        // Tag 1 is written last here, where e writes it first.
        BooleanTriple.ADAPTER.i(writer, 1, value.booleanTriple);
    }

    /**
     * Returns the encoded size as an int sum of one term per field plus the bytes from value.a().
     */
    @Override
    public final int j(Object obj) {
        PresetUpdates value = (PresetUpdates) obj;
        value.getClass();
        // Example trace: if byteCount gives 4 and k gives 3 for tag 1 and 0 for every other field,
        // upToTag1 is 7 and the final result is 7.
        int unknownFieldsSize = value.a().byteCount();
        int upToTag1 = BooleanTriple.ADAPTER.k(1, value.booleanTriple) + unknownFieldsSize;
        int upToTag2 = PluginsPermissionsUpdate.ADAPTER.k(2, value.pluginsPermissionsUpdate) + upToTag1;
        int upToTag3 = PresetUpdatesTag3.ADAPTER.k(3, value.tag3) + upToTag2;
        Boolean bool = value.tag4;
        UncheckedProtoAdapter booleanAdapter = UncheckedProtoAdapter.f;
        // Terms for tags 4 to 23 are summed in one expression in descending order. Because int
        // addition is associative and commutative, even when it wraps, the total equals an
        // ascending running sum like the one started above.
        return PresetUpdatesTag23.ADAPTER.k(23, value.tag23) + PresetUpdatesTag22.ADAPTER.k(22, value.tag22) + booleanAdapter.k(21, value.tag21) + booleanAdapter.k(20, value.tag20) + booleanAdapter.k(19, value.tag19) + PresetUpdatesTag18.ADAPTER.k(18, value.tag18) + booleanAdapter.k(17, value.tag17) + PresetUpdatesTag16.ADAPTER.k(16, value.tag16) + booleanAdapter.k(15, value.tag15) + booleanAdapter.k(14, value.tag14) + booleanAdapter.k(13, value.tag13) + booleanAdapter.k(12, value.tag12) + booleanAdapter.k(11, value.tag11) + booleanAdapter.k(10, value.tag10) + booleanAdapter.k(9, value.tag9) + booleanAdapter.k(8, value.tag8) + booleanAdapter.k(7, value.tag7) + booleanAdapter.k(6, value.tag6) + booleanAdapter.k(5, value.tag5) + booleanAdapter.k(4, bool) + upToTag3;
    }

    /**
     * Passes all four arguments unchanged to UncheckedProtoAdapter.
     */
    public MessageCodec(FieldEncoding encoding, KotlinClassType type, Syntax syntax, Object identity) {
        super(encoding, type, syntax, identity);
    }
}
