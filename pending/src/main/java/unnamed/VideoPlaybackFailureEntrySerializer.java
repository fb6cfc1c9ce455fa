/*
 * Converts PlaybackErrorEvent to and from a three-element structure: timestamp, metaData and
 * event. Timestamp and event use fixed serializers, while metaData's serializer comes from
 * PlaybackErrorEvent.lazyChildSerializers[1]. childSerializers, deserialize and serialize all
 * resolve the same lazy entry. The descriptor marks only event as optional, and serialize may
 * leave event out.
 */
package unnamed;

public final class VideoPlaybackFailureEntrySerializer implements GeneratedSerializer {
    public static final VideoPlaybackFailureEntrySerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{EventTimestampSerializer.INSTANCE, (KSerializer) PlaybackErrorEvent.lazyChildSerializers[1].getValue(), EventNameSerializer.INSTANCE};
    }

    static {
        VideoPlaybackFailureEntrySerializer videoPlaybackFailureEntrySerializer = new VideoPlaybackFailureEntrySerializer();
        INSTANCE = videoPlaybackFailureEntrySerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.cloudflare.realtimekit.internal.callstats.events.EventEntry.VideoPlaybackFailureEntry", videoPlaybackFailureEntrySerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("timestamp", false);
        pluginGeneratedSerialDescriptor.addElement("metaData", false);
        pluginGeneratedSerialDescriptor.addElement("event", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        // Only the array is read here; lazySerializers[1].getValue() is evaluated only if a
        // metaData element actually appears.
        Lazy[] lazySerializers = PlaybackErrorEvent.lazyChildSerializers;
        EventName event = null;
        EventTimestamp timestamp = null;
        EventMetaData metaData = null;
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            // -1 signals that no elements remain; other values are element indices in arrival
            // order.
            int index = composite.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    timestamp = (EventTimestamp) composite.decodeSerializableElement(serialDescriptor, 0, EventTimestampSerializer.INSTANCE, timestamp);
                    // seenMask adds 1 for timestamp, 2 for metaData and 4 for event. Input lacking
                    // event gives 3 and leaves event null.
                    seenMask |= 1;
                } else if (index == 1) {
                    // Passing the current value lets a repeated element see the earlier one as its
                    // previous value.
                    metaData = (EventMetaData) composite.decodeSerializableElement(serialDescriptor, 1, (KSerializer) lazySerializers[1].getValue(), metaData);
                    seenMask |= 2;
                } else {
                    if (index != 2) {
                        // An index outside 0 to 2 goes to unknownField, after which deserialize
                        // returns null.
                        SerializationErrors.unknownField(index);
                        return null;
                    }
                    event = (EventName) composite.decodeSerializableElement(serialDescriptor, 2, EventNameSerializer.INSTANCE, event);
                    seenMask |= 4;
                }
            } else {
                reading = false;
            }
        }
        composite.endStructure(serialDescriptor);
        // The constructor receives the mask together with the three values, null for any element
        // that never appeared.
        return new PlaybackErrorEvent(seenMask, timestamp, metaData, event);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return SerializerArrays.EMPTY;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = PlaybackErrorEvent.lazyChildSerializers;
        EventTimestamp timestamp = playbackErrorEvent.timestamp;
        EventName event = playbackErrorEvent.event;
        // Timestamp and metaData are written unconditionally, in index order.
        composite.encodeSerializableElement(serialDescriptor, 0, EventTimestampSerializer.INSTANCE, timestamp);
        composite.encodeSerializableElement(serialDescriptor, 1, (KSerializer) lazySerializers[1].getValue(), playbackErrorEvent.metaData);
        // The event is only written when defaults are encoded or it differs from its default
        if (composite.e(serialDescriptor) || event != EventName.VIDEO_PLAY_FAILED) {
            composite.encodeSerializableElement(serialDescriptor, 2, EventNameSerializer.INSTANCE, event);
        }
        composite.endStructure(serialDescriptor);
    }
}
