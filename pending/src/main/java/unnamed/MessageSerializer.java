/*
 * Converts a payload of four strings, a repeated item list, two flags and a repeated string list
 * to and from protobuf wire form. decode reads tags until the reader reports -1. encode writes
 * fields in ascending tag order and then appends the unknown bytes. encodeReverse emits the same
 * fields in exactly the opposite order, and encodedSize predicts the byte count. All four methods
 * share one rule: empty strings and false flags are left out, while the two lists go to the
 * repeated adapters as they are. Changing the omission rule in one method therefore means changing
 * it in all of them.
 */
package unnamed;

import java.util.ArrayList;

public final class MessageSerializer extends ProtoAdapter
{
    public MessageSerializer(final FieldEncoding fieldEncoding, final ClassReference classReference, final ProtoSyntax protoSyntax, final Object o) {
        super(fieldEncoding, classReference, protoSyntax, o);
    }

    @Override
    public final Object decode(final DialogController value) {
        // Fails with NullPointerException on a null controller before any reading starts.
        value.getClass();
        final TagReader reader = (TagReader)value.source;
        final ArrayList list = new ArrayList();
        final ArrayList list2 = new ArrayList();
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields when
        // the message ends.
        final long token = value.beginMessage();
        // Strings start as empty and flags as false, so a field absent from the input comes out
        // with the same default that encode omits.
        String content = "";
        String name = content;
        String text = name;
        String text2 = text;
        boolean urgent = false;
        boolean silent = false;
        String text3 = text2;
        // Every tag branch continues the inner loop, so the method leaves only through the return
        // on tag -1.
        while (true) {
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) {
                    final UnknownFields unknownFields = value.endMessageAndGetUnknownFields(token);
                    // text2 holds tag 1 and text3 holds tag 2, so the constructor order is tag 1,
                    // 2, 3, 4, items, urgent, silent, tags, unknown fields.
                    return new MessagePayload(text2, text3, text, name, list, urgent, silent, list2, unknownFields);
                }
                final IntAdapter boolAdapter = ProtoAdapter.BOOL;
                final IntAdapter stringAdapter = ProtoAdapter.STRING;
                switch (tag) {
                    // Repeated tags 5 and 8 append to their lists. A repeated scalar tag
                    // overwrites its field, so the last occurrence wins.
                    case 8: {
                        // Only a null check; the string itself is read straight from the reader.
                        stringAdapter.getClass();
                        list2.add(reader.readString());
                        continue;
                    }
                    case 7: {
                        silent = (Boolean)boolAdapter.decode(value);
                        continue;
                    }
                    case 6: {
                        urgent = (Boolean)boolAdapter.decode(value);
                        continue;
                    }
                    case 5: {
                        list.add(MessageItem.ADAPTER.decode(value));
                        continue;
                    }
                    case 4: {
                        stringAdapter.getClass();
                        name = reader.readString();
                        continue;
                    }
                    case 3: {
                        stringAdapter.getClass();
                        text = reader.readString();
                        continue;
                    }
                    case 2: {
                        stringAdapter.getClass();
                        text3 = reader.readString();
                        continue;
                    }
                    case 1: {
                        stringAdapter.getClass();
                        text2 = reader.readString();
                        continue;
                    }
                    default: {
                        // Unknown tags are kept by the controller and come back from
                        // endMessageAndGetUnknownFields.
                        value.readUnknownField(tag);
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public final void encode(final ProtoWriter protoWriter, final Object o) {
        final MessagePayload payload = (MessagePayload)o;
        protoWriter.getClass();
        payload.getClass();
        // Example: a payload with key "a", the other strings empty and both flags false writes tag
        // 1, then the two repeated fields, then the unknown bytes.
        final String key = payload.key;
        final String title = payload.title;
        final String text = payload.text;
        final String name = payload.name;
        if (!Objects2.areEqual(key, "")) {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, key);
        }
        if (!Objects2.areEqual(title, "")) {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, title);
        }
        if (!Objects2.areEqual(text, "")) {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, text);
        }
        if (!Objects2.areEqual(name, "")) {
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, name);
        }
        // Lists go through the repeated adapter without any emptiness test.
        MessageItem.ADAPTER.asRepeated().encodeWithTag(protoWriter, 5, payload.items);
        if (payload.urgent) {
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 6, true);
        }
        if (payload.silent) {
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 7, true);
        }
        ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 8, payload.tags);
        // Unknown fields read by decode are written back after all known ones.
        protoWriter.writeBytes(payload.unknownFields());
    }

    @Override
    public final void encodeReverse(final ViewTintHelper viewTintHelper, final Object o) {
        final MessagePayload payload = (MessagePayload)o;
        viewTintHelper.getClass();
        payload.getClass();
        final String key = payload.key;
        final String title = payload.title;
        final String text = payload.text;
        final String name = payload.name;
        // Reverse order starts with the unknown bytes and then runs from tag 8 down to tag 1,
        // mirroring encode step for step.
        viewTintHelper.writeBytes(payload.unknownFields());
        ProtoAdapter.STRING.asRepeated().encodeWithTagReverse(viewTintHelper, 8, payload.tags);
        if (payload.silent) {
            ProtoAdapter.BOOL.encodeWithTagReverse(viewTintHelper, 7, true);
        }
        if (payload.urgent) {
            ProtoAdapter.BOOL.encodeWithTagReverse(viewTintHelper, 6, true);
        }
        MessageItem.ADAPTER.asRepeated().encodeWithTagReverse(viewTintHelper, 5, payload.items);
        if (!Objects2.areEqual(name, "")) {
            ProtoAdapter.STRING.encodeWithTagReverse(viewTintHelper, 4, name);
        }
        if (!Objects2.areEqual(text, "")) {
            ProtoAdapter.STRING.encodeWithTagReverse(viewTintHelper, 3, text);
        }
        if (!Objects2.areEqual(title, "")) {
            ProtoAdapter.STRING.encodeWithTagReverse(viewTintHelper, 2, title);
        }
        if (!Objects2.areEqual(key, "")) {
            ProtoAdapter.STRING.encodeWithTagReverse(viewTintHelper, 1, key);
        }
    }

    @Override
    public final int encodedSize(final Object o) {
        final MessagePayload payload = (MessagePayload)o;
        payload.getClass();
        final String key = payload.key;
        final String title = payload.title;
        final String text = payload.text;
        final String name = payload.name;
        // Starts from the unknown-field byte count and adds each field under exactly the
        // conditions encode uses, so the two must change together.
        int size = payload.unknownFields().size();
        if (!Objects2.areEqual(key, "")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, key);
        }
        if (!Objects2.areEqual(title, "")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, title);
        }
        if (!Objects2.areEqual(text, "")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(3, text);
        }
        if (!Objects2.areEqual(name, "")) {
            size += ProtoAdapter.STRING.encodedSizeWithTag(4, name);
        }
        final int size2 = MessageItem.ADAPTER.asRepeated().encodedSizeWithTag(5, payload.items) + size;
        int size3;
        if (payload.urgent) {
            // The running total passes through addEncodedSize only when the flag is set, matching
            // the tag-6 write in encode. Tag 7 below works the same way.
            size3 = HashCombiner.addEncodedSize(true, ProtoAdapter.BOOL, 6, size2);
        }
        else {
            size3 = size2;
        }
        int size4;
        if (payload.silent) {
            size4 = HashCombiner.addEncodedSize(true, ProtoAdapter.BOOL, 7, size3);
        }
        else {
            size4 = size3;
        }
        return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, payload.tags) + size4;
    }
}
