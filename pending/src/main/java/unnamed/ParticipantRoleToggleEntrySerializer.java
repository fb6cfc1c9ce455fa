/*
 * Converts participant-role-toggle entries to and from a three-field struct of timestamp,
 * participant metadata and event type, all described by one descriptor built in the static block.
 * deserialize reads fields in whatever order the decoder yields them, records each one it sees as
 * a bit, and hands the mask to the entry's constructor. serialize writes the fields back under the
 * same indices.
 */
package unnamed;

public final class ParticipantRoleToggleEntrySerializer implements GeneratedClassSerializer {
    public static final ParticipantRoleToggleEntrySerializer INSTANCE;
    private static final StructDescriptor descriptor;

    @Override
    public FieldSerializer[] childSerializers() {
        return new FieldSerializer[]{TimestampSerializer.INSTANCE, ParticipantMetaDataSerializer.INSTANCE, EventTypeSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(EntryDecoder decoder) {
        StructDescriptor descriptor2 = descriptor;
        StructDecoder structDecoder = decoder.beginStruct(descriptor2);
        boolean decoding = true;
        // Bits 1, 2 and 4 stand for fields 0, 1 and 2, so a struct holding only timestamp and
        // metaData ends with seen = 3.
        int seen = 0;
        Timestamp timestamp = null;
        ParticipantMetaData metaData = null;
        EventType event = null;
        while (decoding) {
            int index = structDecoder.nextFieldIndex(descriptor2);
            // An index of -1 is how the decoder reports that the struct has no more fields.
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                timestamp = (Timestamp) structDecoder.readField(descriptor2, 0, TimestampSerializer.INSTANCE, timestamp);
                seen |= 1;
            } else if (index == 1) {
                metaData = (ParticipantMetaData) structDecoder.readField(descriptor2, 1, ParticipantMetaDataSerializer.INSTANCE, metaData);
                seen |= 2;
            } else if (index == 2) {
                event = (EventType) structDecoder.readField(descriptor2, 2, EventTypeSerializer.INSTANCE, event);
                seen |= 4;
            } else {
                // An index outside 0 to 2 is logged and ends decoding with null, dropping the
                // fields read so far; endStruct is never reached on this path.
                Logger2.unknownField(index);
                return null;
            }
        }
        structDecoder.endStruct(descriptor2);
        return new ParticipantRoleToggleEntry(seen, timestamp, metaData, event);
    }

    @Override
    public StructDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public FieldSerializer[] typeParametersSerializers() {
        return GeneratedSerializers.EMPTY;
    }

    @Override
    public void serialize(EntryEncoder encoder, Object value) {
        ParticipantRoleToggleEntry entry = (ParticipantRoleToggleEntry) value;
        StructDescriptor descriptor2 = descriptor;
        StructEncoder structEncoder = encoder.beginStruct(descriptor2);
        TimestampSerializer timestampSerializer = TimestampSerializer.INSTANCE;
        Timestamp timestamp = entry.timestamp;
        EventType event = entry.event;
        // Timestamp and metaData are always written, at indices 0 and 1, matching the order of
        // childSerializers.
        structEncoder.writeField(descriptor2, 0, timestampSerializer, timestamp);
        structEncoder.writeField(descriptor2, 1, ParticipantMetaDataSerializer.INSTANCE, entry.metaData);
        // The event is left out when it holds its default value, unless defaults are written.
        if (structEncoder.shouldWriteDefault(descriptor2) || event != EventType.PARTICIPANT_ROLE) {
            structEncoder.writeField(descriptor2, 2, EventTypeSerializer.INSTANCE, event);
        }
        structEncoder.endStruct(descriptor2);
    }

    static {
        ParticipantRoleToggleEntrySerializer participantRoleToggleEntrySerializer = new ParticipantRoleToggleEntrySerializer();
        INSTANCE = participantRoleToggleEntrySerializer;
        // The descriptor lists three fields, and their order fixes the indices used by both
        // deserialize and serialize.
        ClassStructDescriptor classDescriptor = new ClassStructDescriptor("com.cloudflare.realtimekit.internal.callstats.events.EventEntry.ParticipantRoleToggleEntry", participantRoleToggleEntrySerializer, 3);
        classDescriptor.addField("timestamp", false);
        classDescriptor.addField("metaData", false);
        // Only event is flagged true, and it is the one field serialize may leave out, when it
        // equals PARTICIPANT_ROLE.
        classDescriptor.addField("event", true);
        descriptor = classDescriptor;
    }
}
