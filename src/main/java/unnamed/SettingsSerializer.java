/*
 * Turns a SettingsHolder into a structure with a single element at index 0 and back, using
 * CallStatsEventSerializer for that element. serialize writes the holder's event between
 * beginStructure and endStructure. deserialize reads element indices until DECODE_DONE, records
 * which elements it saw in a bit mask, and passes that mask to the SettingsHolder constructor with
 * the decoded event.
 */
package unnamed;

import java.util.Collections;

/**
 * SettingsHolder's generated serializer (in the app's serializer world): its one element, event
 * (a CallStatsEvent), is required.
 */
public final class SettingsSerializer implements Serializer {
    public static final SettingsSerializer INSTANCE = new SettingsSerializer();

    /**
     * Every begin, encode, decode and end call receives this same descriptor object.
     */
    private final SerialDescriptor descriptor = new ClassSerialDescriptor(
            "com.cloudflare.realtimekit.internal.callstats.events.MetaData",
            Collections.singletonList("event"),
            new SerialDescriptor[]{CallStatsEventSerializer.INSTANCE.getDescriptor()},
            0);

    private SettingsSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        CompositeEncoder out = encoder.beginStructure(this.descriptor);
        out.encodeSerializableElement(this.descriptor, 0, CallStatsEventSerializer.INSTANCE, ((SettingsHolder) value).event);
        out.endStructure(this.descriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder in = decoder.beginStructure(this.descriptor);
        // Bit 0 is set once index 0 arrives, so input without the event gives a mask of 0.
        int seen = 0;
        CallStatsEvent event = null;
        while (true) {
            int index = in.decodeElementIndex(this.descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            } else if (index == 0) {
                // The earlier event is passed as the old value, so a repeated index 0 replaces it
                // with the newer decoding.
                event = (CallStatsEvent) in.decodeSerializableElement(this.descriptor, 0, CallStatsEventSerializer.INSTANCE, event);
                seen |= 1;
            } else {
                // Any other index, for example 1, fails at once rather than being skipped.
                throw new kotlinx.serialization.UnknownFieldException(index);
            }
        }
        in.endStructure(this.descriptor);
        return new SettingsHolder(seen, event);
    }
}
