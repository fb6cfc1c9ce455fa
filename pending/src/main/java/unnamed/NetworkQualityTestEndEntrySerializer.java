package unnamed;

public final class NetworkQualityTestEndEntrySerializer implements GeneratedSerializer {

    public static final NetworkQualityTestEndEntrySerializer INSTANCE = new NetworkQualityTestEndEntrySerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public final Serializer[] childSerializers() {
        // The order must match element indices 0 to 2: timestamp, metaData, event.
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
        // Only event is optional; the other two are required.
        pluginGeneratedSerialDescriptor.addElement("event", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder c = decoder.beginStructure(descriptor2);
        TimeValue timeValue = null;
        QualityTestMetaData metaData = null;
        EventType eventType = null;
        // seen gets bit 1, 2 or 4 for indices 0, 1 and 2. The constructor uses it to reject
        // missing required fields and to default event.
        int seen = 0;
        boolean z = true;
        while (z) {
            int index = c.decodeElementIndex(descriptor2);
            // -1 means no more elements remain.
            if (index == -1) {
                z = false;
            } else if (index == 0) {
                // A repeated element overwrites the value decoded earlier.
                timeValue = (TimeValue) c.decodeSerializableElement(descriptor2, 0, TimeValueSerializer.INSTANCE, timeValue);
                seen |= 1;
            } else if (index == 1) {
                metaData = (QualityTestMetaData) c.decodeSerializableElement(descriptor2, 1, MetaDataSerializer.INSTANCE, metaData);
                seen |= 2;
            } else if (index != 2) {
                // An unknown index is reported and decoding yields null.
                Logger2.unknownField(index);
                return null;
            } else {
                eventType = (EventType) c.decodeSerializableElement(descriptor2, 2, EventTypeSerializer.INSTANCE, eventType);
                seen |= 4;
            }
        }
        c.endStructure(descriptor2);
        return new NetQualityTestEvent(seen, timeValue, metaData, eventType);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        NetQualityTestEvent value = (NetQualityTestEvent) obj;
        value.getClass();
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
        compositeEncoder.encodeSerializableElement(descriptor2, 0, TimeValueSerializer.INSTANCE, value.timestamp);
        compositeEncoder.encodeSerializableElement(descriptor2, 1, MetaDataSerializer.INSTANCE, value.metaData);
        // the event is left out when it still holds its default value
        if (compositeEncoder.e(descriptor2) || value.event != EventType.NET_QUALITY_TEST_END) {
            compositeEncoder.encodeSerializableElement(descriptor2, 2, EventTypeSerializer.INSTANCE, value.event);
        }
        compositeEncoder.endStructure(descriptor2);
    }
}
