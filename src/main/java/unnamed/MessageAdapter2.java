/*
 * Wire adapter for PluginItemKey with six fields: 1 id, 2 synced, 3 pending, 4 type, 5 title, 6
 * content. readFrom decodes tags until the message ends, starting from defaults. writeTo emits
 * fields in ascending tag order, writeFields in exactly the reverse order, and getSerializedSize
 * adds up the same fields. All three skip an empty id or type and a false flag, but always pass
 * title and content, so those rules must stay the same across all three.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

/**
 * Proto adapter for {@link PluginItemKey} messages.
 */
public final class MessageAdapter2 extends ProtoAdapter {

    public MessageAdapter2(FieldEncoding fieldEncoding, KClass messageType, Syntax protoSyntax,
                    Object defaultInstance) {
        super(fieldEncoding, messageType, protoSyntax, defaultInstance);
    }

    @Override
    public Object readFrom(ProtoReader input) {
        input.getClass();
        Reader reader = (Reader) input.source;
        // The token from beginMessage is what endMessage needs to close this message and collect
        // the unknown fields read in between.
        long token = input.beginMessage();
        String id = "";
        String type = "";
        boolean synced = false;
        boolean pending = false;
        // title and content start as null, unlike id and type, so an absent field 5 or 6 stays
        // null.
        String title = null;
        String content = null;
        while (true) {
            // -1 marks the end of the message.
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            // Booleans decode through the ProtoReader, while strings are read directly from its
            // source reader.
            IntAdapter f = BOOL;
            IntAdapter p = STRING;
            switch (tag) {
                case 1:
                    p.getClass();
                    id = reader.readString();
                    break;
                case 2:
                    synced = (Boolean) f.readFrom(input);
                    break;
                case 3:
                    pending = (Boolean) f.readFrom(input);
                    break;
                case 4:
                    p.getClass();
                    type = reader.readString();
                    break;
                case 5:
                    p.getClass();
                    title = reader.readString();
                    break;
                case 6:
                    p.getClass();
                    content = reader.readString();
                    break;
                default:
                    // Unrecognized tags are kept as unknown fields, so they are written back out
                    // by the writers below.
                    input.readUnknownField(tag);
                    break;
            }
        }
        UnknownFields unknown = input.endMessage(token);
        return new PluginItemKey(id, synced, pending, type, title, content, unknown);
    }

    @Override
    public void writeTo(ProtoWriter h, Object value) {
        PluginItemKey song = (PluginItemKey) value;
        h.getClass();
        song.getClass();
        String id = song.id;
        boolean synced = song.synced;
        boolean pending = song.pending;
        String type = song.type;
        String title = song.title;
        String content = song.content;
        // Defaults are omitted: an empty id or type, or a false flag, writes nothing, and readFrom
        // restores exactly those values when the field is absent.
        if (!Intrinsics.areEqual(id, "")) {
            STRING.writeTagged(h, 1, id);
        }

        if (synced) {
            BOOL.writeTagged(h, 2, Boolean.valueOf(synced));
        }

        if (pending) {
            BOOL.writeTagged(h, 3, Boolean.valueOf(pending));
        }

        if (!Intrinsics.areEqual(type, "")) {
            STRING.writeTagged(h, 4, type);
        }

        // Title and content are passed even when null.
        STRING.writeTagged(h, 5, title);
        STRING.writeTagged(h, 6, content);
        h.writeBytes(song.unknownFields());
    }

    @Override
    public void writeFields(ViewTintHelper os, Object value) {
        PluginItemKey song = (PluginItemKey) value;
        os.getClass();
        song.getClass();
        String id = song.id;
        boolean synced = song.synced;
        boolean pending = song.pending;
        String type = song.type;
        String title = song.title;
        String content = song.content;
        // The calls run in the reverse of writeTo's order, unknown fields first and id last, with
        // the same omission rules.
        os.writeBytes(song.unknownFields());
        STRING.writeTaggedReverse(os, 6, content);
        STRING.writeTaggedReverse(os, 5, title);
        if (!Intrinsics.areEqual(type, "")) {
            STRING.writeTaggedReverse(os, 4, type);
        }

        if (pending) {
            BOOL.writeTaggedReverse(os, 3, Boolean.valueOf(pending));
        }

        if (synced) {
            BOOL.writeTaggedReverse(os, 2, Boolean.valueOf(synced));
        }

        if (!Intrinsics.areEqual(id, "")) {
            STRING.writeTaggedReverse(os, 1, id);
        }
    }

    @Override
    public int getSerializedSize(Object value) {
        PluginItemKey song = (PluginItemKey) value;
        song.getClass();
        String id = song.id;
        boolean synced = song.synced;
        boolean pending = song.pending;
        String type = song.type;
        String title = song.title;
        String content = song.content;
        // The total starts from the unknown fields' byte size and adds each field's tagged size
        // under the same conditions writeTo uses, so it matches what writeTo emits.
        int size = song.unknownFields().size();
        if (!Intrinsics.areEqual(id, "")) {
            size += STRING.sizeWithTag(1, id);
        }

        if (synced) {
            size = ProtoSizes.plusTaggedSize(synced, BOOL, 2, size);
        }

        if (pending) {
            size = ProtoSizes.plusTaggedSize(pending, BOOL, 3, size);
        }

        if (!Intrinsics.areEqual(type, "")) {
            size += STRING.sizeWithTag(4, type);
        }

        size += STRING.sizeWithTag(5, title);
        return size + STRING.sizeWithTag(6, content);
    }
}
