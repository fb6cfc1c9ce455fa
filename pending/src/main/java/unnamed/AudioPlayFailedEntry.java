/*
 * Holds one failed-audio-playback event: a timestamp, audio metadata and its event type. Its
 * bit-mask constructor rejects input lacking timestamp or metaData and falls back to
 * AUDIO_PLAY_FAILED when event is absent, while setTimestamp can still replace the timestamp.
 */
package unnamed;

@SerializableMarker
public final class AudioPlayFailedEntry extends EventEntry {
    public static final AudioPlayFailedEntryCompanion Companion = new AudioPlayFailedEntryCompanion();
    public static final LazyValue[] serializers;
    public final EventType event;
    public final AudioMetaData metaData;
    public Timestamp timestamp;

    static {
        SerializerSupplier supplier = new SerializerSupplier(6);
        // Only slot 1 gets a lazily created serializer, in publication mode; slots 0 and 2 stay
        // null.
        serializers = new LazyValue[]{null, ConnectionEvent.lazy(LazyMode.PUBLICATION, supplier), null};
    }

    // seen1 is a bit mask of the fields present; timestamp and metaData are required.
    public AudioPlayFailedEntry(int seen1, Timestamp timestamp, AudioMetaData metaData, EventType event) {
        super();
        if (3 != (seen1 & 3)) {
            SerialDescriptorHelper.throwMissing(seen1, 3, AudioPlaybackFailureEntrySerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.timestamp = timestamp;
        this.metaData = metaData;
        // Bit 4 marks event as present, so seen1 = 3 takes the default type while seen1 = 7 keeps
        // the value passed in.
        if ((seen1 & 4) == 0) {
            this.event = EventType.AUDIO_PLAY_FAILED;
        } else {
            this.event = event;
        }
    }

    @Override // unnamed.EventEntry
    public EventType getEvent() {
        return this.event;
    }

    @Override // unnamed.EventEntry
    public void setTimestamp(Timestamp time) {
        this.timestamp = time;
    }
}
