/*
 * Decodes and encodes TranscriptSpeaker messages in a tagged wire format, with field 1 as the
 * speaker id string, field 2 as a nested SpeakerInfo and field 3 as the display name string. read
 * pulls tags until the reader reports -1 and then builds the message with the unknown fields
 * collected between beginMessage and endMessage. write, writeSized and encodedSize apply the same
 * rules: the id is left out when empty, info is left out when null, and the display name is always
 * handed to the string adapter. encodedSize must agree with what write emits, so a change to one
 * needs the same change in the others.
 */
package unnamed;

public final class MessageAdapter extends ProtoAdapter {
    @Override
    public final Object read(DialogController input) {
        // getClass() is a null check here; a null input throws NullPointerException before any
        // reading starts.
        input.getClass();
        Reader reader = (Reader) input.source;
        // The token must be handed back to endMessage when the tag loop ends, which closes this
        // message and returns its unknown fields.
        long token = input.beginMessage();

        // A message with no tag 1 decodes to an empty id, matching write, which leaves out an
        // empty id; info and display name stay null when absent.
        String speakerId = "";
        SpeakerInfo speakerInfo = null;
        String displayName = null;
        while (true) {
            int tag = reader.nextTag();
            if (tag != -1) {
                IntAdapter intAdapter = ProtoAdapter.stringAdapter;

                if (tag == 1) {
                    intAdapter.getClass();
                    speakerId = reader.readString();
                } else if (tag == 2) {
                    // The nested message is read through the same input. If a tag repeats, whether
                    // 1, 2 or 3, the last value read wins.
                    speakerInfo = (SpeakerInfo) SpeakerInfo.ADAPTER.read(input);
                } else if (tag != 3) {
                    // Any tag other than 1, 2 or 3 goes to skipField, so unrecognised fields do
                    // not stop decoding.
                    input.skipField(tag);
                } else {
                    intAdapter.getClass();
                    displayName = reader.readString();
                }
            } else {
                UnknownFields unknownFields = input.endMessage(token);
                return new TranscriptSpeaker(speakerId, speakerInfo, displayName, unknownFields);
            }
        }
    }

    @Override
    public final void write(ProtoWriter writer, Object message) {
        writer.getClass();
        TranscriptSpeaker transcriptSpeaker = (TranscriptSpeaker) message;
        transcriptSpeaker.getClass();

        String speakerId = transcriptSpeaker.speakerId;
        // An empty id is the decoded default, so leaving it out still reads back as "".
        if (!Objects2.areEqual(speakerId, "")) {
            ProtoAdapter.stringAdapter.writeWithTag(writer, 1, speakerId);
        }
        SpeakerInfo speakerInfo = transcriptSpeaker.info;
        if (speakerInfo != null) {
            SpeakerInfo.ADAPTER.writeWithTag(writer, 2, speakerInfo);
        }
        ProtoAdapter.stringAdapter.writeWithTag(writer, 3, transcriptSpeaker.displayName);
        // Unknown fields are written after the known ones, so fields this adapter does not
        // recognise survive a decode and re-encode.
        writer.writeBytes(transcriptSpeaker.unknownFields());
    }

    @Override
    public final void writeSized(ViewTintHelper writer, Object message) {
        writer.getClass();
        TranscriptSpeaker transcriptSpeaker = (TranscriptSpeaker) message;
        transcriptSpeaker.getClass();

        // Fields are written in reverse order.
        String speakerId = transcriptSpeaker.speakerId;
        // The same fields and omission rules as write are visited last to first, so the unknown
        // fields come first here.
        writer.writeAll(transcriptSpeaker.unknownFields());
        ProtoAdapter.stringAdapter.writeSizedWithTag(writer, 3, transcriptSpeaker.displayName);
        SpeakerInfo speakerInfo = transcriptSpeaker.info;
        if (speakerInfo != null) {
            SpeakerInfo.ADAPTER.writeSizedWithTag(writer, 2, speakerInfo);
        }
        if (!Objects2.areEqual(speakerId, "")) {
            ProtoAdapter.stringAdapter.writeSizedWithTag(writer, 1, speakerId);
        }
    }

    @Override
    public final int encodedSize(Object message) {
        TranscriptSpeaker transcriptSpeaker = (TranscriptSpeaker) message;
        transcriptSpeaker.getClass();

        // The total starts from the unknown-field bytes and adds each field's tagged size only
        // under write's conditions. For example, an empty id with null info adds only the tag 3
        // size.
        int size = transcriptSpeaker.unknownFields().size();
        String speakerId = transcriptSpeaker.speakerId;
        if (!Objects2.areEqual(speakerId, "")) {
            size += ProtoAdapter.stringAdapter.encodedSizeWithTag(1, speakerId);
        }
        SpeakerInfo speakerInfo = transcriptSpeaker.info;
        if (speakerInfo != null) {
            size += SpeakerInfo.ADAPTER.encodedSizeWithTag(2, speakerInfo);
        }
        return size + ProtoAdapter.stringAdapter.encodedSizeWithTag(3, transcriptSpeaker.displayName);
    }

    public MessageAdapter(FieldEncoding fieldEncoding, ClassRef classRef, ProtoSyntax syntaxVal, Object obj) {
        super(fieldEncoding, classRef, syntaxVal, obj);
    }
}
