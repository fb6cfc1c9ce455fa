/*
 * Reads and writes the network quality test end entry as a three-element structure: timestamp,
 * metaData and an optional event. Deserializing records which elements appeared in a bit mask and
 * hands it to the event's constructor. Serializing always writes the first two elements.
 */
package unnamed;

public final class NetworkQualityTestEndEntrySerializer implements GeneratedSerializer {

    public static final NetworkQualityTestEndEntrySerializer INSTANCE = new NetworkQualityTestEndEntrySerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public final Serializer[] childSerializers() {
        // Order matches the descriptor's element indexes 0, 1 and 2.
        return new Serializer[]{TimeValueSerializer.INSTANCE, MetaDataSerializer.INSTANCE, EventTypeSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Serializer[] typeParametersSerializers() {
        return EmptySerializers.ARRAY;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.cloudflare.realtimekit.internal.callstats.events.EventEntry.NetworkQualityTestEndEntry", INSTANCE, 3);
        pluginGeneratedSerialDescriptor.addElement("timestamp", false);
        pluginGeneratedSerialDescriptor.addElement("metaData", false);
        // true marks event as optional, so input without it still decodes.
        pluginGeneratedSerialDescriptor.addElement("event", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder c = decoder.beginStructure(descriptor2);
        SampleData sample = null;
        NetQualityConfig config = null;
        TelemetryEventType eventType = null;
        int seen = 0;
        boolean z = true;
        // Elements may arrive in any order until the decoder returns -1. Each one sets its bit in
        // seen: 1, 2 or 4. Input with only timestamp and metaData ends with seen 3.
        while (z) {
            int index = c.decodeElementIndex(descriptor2);
            if (index == -1) {
                z = false;
            } else if (index == 0) {
                // The earlier value is passed in, so a repeated element is merged or replaced by
                // the decoder.
                sample = (SampleData) c.decodeSerializableElement(descriptor2, 0, TimeValueSerializer.INSTANCE, sample);
                seen |= 1;
            } else if (index == 1) {
                config = (NetQualityConfig) c.decodeSerializableElement(descriptor2, 1, MetaDataSerializer.INSTANCE, config);
                seen |= 2;
            } else if (index != 2) {
                // An index outside 0 to 2 is logged and decoding stops with a null result instead
                // of an object.
                Logger2.unknownField(index);
                return null;
            } else {
                eventType = (TelemetryEventType) c.decodeSerializableElement(descriptor2, 2, EventTypeSerializer.INSTANCE, eventType);
                seen |= 4;
            }
        }
        c.endStructure(descriptor2);
        // The constructor receives seen and so can reject input that lacks a required element.
        return new NetQualityTestEvent(seen, sample, config, eventType);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        NetQualityTestEvent value = (NetQualityTestEvent) obj;
        value.getClass();
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
        compositeEncoder.encodeSerializableElement(descriptor2, 0, TimeValueSerializer.INSTANCE, value.sample);
        compositeEncoder.encodeSerializableElement(descriptor2, 1, MetaDataSerializer.INSTANCE, value.config);
        // the event is left out when it still holds its default value
        if (compositeEncoder.e(descriptor2) || value.eventType != TelemetryEventType.NET_QUALITY_TEST_END) {
            // Writing is also forced whenever e returns true for this descriptor.
            compositeEncoder.encodeSerializableElement(descriptor2, 2, EventTypeSerializer.INSTANCE, value.eventType);
        }
        compositeEncoder.endStructure(descriptor2);
    }
}
