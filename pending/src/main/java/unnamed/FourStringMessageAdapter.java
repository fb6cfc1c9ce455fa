/*
 * Adapter that reads and writes a TranscriptSpeaker message made of four string fields, with tags
 * 1 to 4 written from aci, deviceId, fullName and profileName. decode reads tags until the reader
 * returns -1, keeps the last value seen for each tag and skips any other tag. It then builds the
 * message, passing the endMessage result as the final argument. Both encode overloads and
 * encodedSize leave out any field equal to the empty string, so a default field costs no bytes.
 * One encode writes the tags forward and the other writes them backward.
 */
package unnamed;

public final class FourStringMessageAdapter extends ProtoAdapter {
    @Override
    public final Object decode(DialogController protoReader) {
        protoReader.getClass();
        Reader reader = (Reader) protoReader.reader;
        long beginMessage = protoReader.beginMessage();
        // A field that never appears in the input stays the empty string, which is the same value
        // encode leaves out.
        String str = "";
        String str2 = "";
        String str3 = "";
        String str4 = "";
        while (true) {
            int nextTag = reader.nextTag();
            // -1 ends the message. endMessage closes what beginMessage opened, and its result
            // becomes the last constructor argument.
            if (nextTag == -1) {
                return new TranscriptSpeaker(str4, str, str2, str3, protoReader.endMessage(beginMessage));
            }
            StringAdapter stringAdapter = ProtoAdapter.STRING;
            if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        if (nextTag != 4) {
                            // Tags other than 1 to 4 are skipped rather than rejected, so input
                            // with extra fields still decodes.
                            protoReader.skipField(nextTag);
                        } else {
                            stringAdapter.getClass();
                            str3 = reader.readString();
                        }
                    } else {
                        stringAdapter.getClass();
                        str2 = reader.readString();
                    }
                } else {
                    stringAdapter.getClass();
                    str = reader.readString();
                }
            } else {
                stringAdapter.getClass();
                // A repeated tag overwrites the earlier value, so the last occurrence wins.
                str4 = reader.readString();
            }
        }
    }

    @Override
    public final void encode(ProtoWriter writer, Object obj) {
        TranscriptSpeaker value = (TranscriptSpeaker) obj;
        writer.getClass();
        value.getClass();
        String str = value.deviceId;
        String str2 = value.profileName;
        String str3 = value.fullName;
        String str4 = value.aci;
        // Each field is written only when it differs from the empty string. For example, a message
        // whose fields are all empty writes nothing here except its unknown fields.
        boolean equals = Objects2.equals(str4, "");
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        if (!equals) {
            protoAdapter.encodeWithTag(writer, 1, str4);
        }
        if (!Objects2.equals(str, "")) {
            protoAdapter.encodeWithTag(writer, 2, str);
        }
        if (!Objects2.equals(str3, "")) {
            protoAdapter.encodeWithTag(writer, 3, str3);
        }
        if (!Objects2.equals(str2, "")) {
            protoAdapter.encodeWithTag(writer, 4, str2);
        }
        // Unknown fields are written after all the known tags.
        writer.writeBytes(value.getUnknownFields());
    }

    @Override
    public final void encode(ViewTintHelper viewTintHelper, Object obj) {
        TranscriptSpeaker value = (TranscriptSpeaker) obj;
        viewTintHelper.getClass();
        value.getClass();
        String str = value.aci;
        String str2 = value.deviceId;
        String str3 = value.fullName;
        // This overload works in the opposite order to the ProtoWriter one: it writes the unknown
        // fields first, then tags 4 down to 1.
        viewTintHelper.writeAll(value.getUnknownFields());
        String str4 = value.profileName;
        boolean equals = Objects2.equals(str4, "");
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        if (!equals) {
            protoAdapter.encodeWithTag(viewTintHelper, 4, str4);
        }
        if (!Objects2.equals(str3, "")) {
            protoAdapter.encodeWithTag(viewTintHelper, 3, str3);
        }
        if (!Objects2.equals(str2, "")) {
            protoAdapter.encodeWithTag(viewTintHelper, 2, str2);
        }
        if (!Objects2.equals(str, "")) {
            protoAdapter.encodeWithTag(viewTintHelper, 1, str);
        }
    }

    @Override
    public final int encodedSize(Object obj) {
        TranscriptSpeaker value = (TranscriptSpeaker) obj;
        value.getClass();
        String str = value.deviceId;
        String str2 = value.profileName;
        String str3 = value.fullName;
        // The size starts from the unknown fields and adds one tagged size for each non-empty
        // field, matching what encode writes. For example, if only aci is non-empty, the result is
        // the unknown-field size plus encodedSizeWithTag(1, aci).
        int encodedSize = value.getUnknownFields().encodedSize();
        String str4 = value.aci;
        boolean equals = Objects2.equals(str4, "");
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        if (!equals) {
            encodedSize += protoAdapter.encodedSizeWithTag(1, str4);
        }
        if (!Objects2.equals(str, "")) {
            encodedSize += protoAdapter.encodedSizeWithTag(2, str);
        }
        if (!Objects2.equals(str3, "")) {
            encodedSize += protoAdapter.encodedSizeWithTag(3, str3);
        }
        if (!Objects2.equals(str2, "")) {
            // The last field's size is added in the return itself.
            return protoAdapter.encodedSizeWithTag(4, str2) + encodedSize;
        }
        return encodedSize;
    }

    public FourStringMessageAdapter(FieldEncoding fieldEncoding, TypeRef type, ProtoSyntax protoSyntax, Object obj) {
        super(fieldEncoding, type, protoSyntax, obj);
    }
}
