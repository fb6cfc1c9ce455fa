/*
 * Serializable call-stats event carrying a mutable timestamp, its metadata and an event type that
 * defaults to AUDIO_ON. One constructor serves deserialization, and the other serves direct
 * creation.
 */
package unnamed;

@Serializable
public final class MediaStateEvent extends BaseEvent {

    public static final MediaStateEventCompanion Companion = new MediaStateEventCompanion();
    public static final LazyValue[] childSerializers;

    public TimeValue timestamp;
    public final MetaData metaData;
    public final EventType event;

    static {
        SerializerProvider serializerProvider = new SerializerProvider(5);
        // Only metaData, at index 1, needs a lazily resolved serializer; the null entries use
        // default handling.
        childSerializers = new LazyValue[]{null, ConnectionEvent.lazy(LazyMode.PUBLICATION, serializerProvider), null};
    }

    public MediaStateEvent(int i, TimeValue timeValue, MetaData metaData, EventType eventType) {
        super();
        // Bits 1 and 2 (timestamp and metaData) must both be set, or missing fields are reported.
        // Bit 4 decides whether the decoded event or AUDIO_ON is kept.
        if (3 != (i & 3)) {
            Serializers.throwMissingFields(i, 3, MediaStateEventSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.timestamp = timeValue;
        this.metaData = metaData;
        if ((i & 4) == 0) {
            this.event = EventType.AUDIO_ON;
        } else {
            this.event = eventType;
        }
    }

    @Override
    public final EventType getEvent() {
        return this.event;
    }

    @Override
    public final void setTimestamp(TimeValue timeValue) {
        this.timestamp = timeValue;
    }

    public MediaStateEvent(TimeValue timeValue, EventMetaData metaData) {
        super();
        // metaData must be non-null; getClass throws NullPointerException otherwise.
        metaData.getClass();
        this.timestamp = timeValue;
        this.metaData = metaData;
        this.event = EventType.AUDIO_ON;
    }
}
