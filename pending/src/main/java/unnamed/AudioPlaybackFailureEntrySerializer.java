/*
 * Converts an audio-playback-failure call-stats entry to and from kotlinx.serialization form as a
 * three-element structure: timestamp, metaData and event. serialize writes the elements in index
 * order and may leave out event. deserialize reads elements in whatever order the decoder reports
 * them and sets one bit per element it sees. It then passes that mask, with the values, to the
 * AudioPlayFailedEntry constructor. The descriptor is built once in the static block, and element
 * 1's serializer is taken from the lazy table on AudioPlayFailedEntry.
 */
package unnamed;

public final class AudioPlaybackFailureEntrySerializer implements GeneratedSerializer {
   private static final SerialDescriptor descriptor;
   public static final AudioPlaybackFailureEntrySerializer INSTANCE;

   @Override
   public final Serializer[] childSerializers() {
      // The array order must match the element indices added in the static block: 0 timestamp, 1
      // metaData, 2 event.
      LazyValue[] serializers = AudioPlayFailedEntry.serializers;
      return new Serializer[]{TimestampSerializer.INSTANCE, (Serializer)serializers[1].getValue(), EventTypeSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = AudioPlaybackFailureEntrySerializer.descriptor;
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      LazyValue[] serializers = AudioPlayFailedEntry.serializers;
      // reading stays 1 until the decoder returns -1 for no more elements. seen gets bit 0, 1 or 2
      // for elements 0, 1 or 2, so input carrying all three gives 7 and input without event gives
      // 3.
      int reading = 1;
      int seen = 0;
      TimestampValue timestamp = null;
      EventData metaData = null;
      EventType event = null;
      while (reading != 0) {
         int index = composite.decodeElementIndex(descriptor);
         if (index == -1) {
            reading = 0;
         } else if (index == 0) {
            // The value held so far is passed back as the previous value. Setting the bit with OR
            // leaves the mask unchanged if the same index appears twice.
            timestamp = (TimestampValue)composite.decodeSerializableElement(descriptor, 0, TimestampSerializer.INSTANCE, timestamp);
            seen |= 1;
         } else if (index == 1) {
            metaData = (EventData)composite.decodeSerializableElement(descriptor, 1, (Serializer)serializers[1].getValue(), metaData);
            seen |= 2;
         } else if (index == 2) {
            event = (EventType)composite.decodeSerializableElement(descriptor, 2, EventTypeSerializer.INSTANCE, event);
            seen |= 4;
         } else {
            // An index outside 0 to 2 goes to SerializationErrors.unknownIndex, and no entry is
            // built.
            SerializationErrors.unknownIndex(index);
            return null;
         }
      }

      // endStructure must come after the last element is read and before the entry is built from
      // the collected values.
      composite.endStructure(descriptor);
      return new AudioPlayFailedEntry(seen, timestamp, metaData, event);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      AudioPlayFailedEntry entry = (AudioPlayFailedEntry)value;
      SerialDescriptor descriptor = AudioPlaybackFailureEntrySerializer.descriptor;
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      LazyValue[] serializers = AudioPlayFailedEntry.serializers;
      TimestampSerializer timestampSerializer = TimestampSerializer.INSTANCE;
      TimestampValue timestamp = entry.timestamp;
      EventType event = entry.event;
      // timestamp and metaData are always written, matching the non-optional flags they get in the
      // descriptor.
      composite.encodeSerializableElement(descriptor, 0, timestampSerializer, timestamp);
      composite.encodeSerializableElement(descriptor, 1, (Serializer)serializers[1].getValue(), entry.metaData);
      // the event is optional and only written when it differs from its default
      if (composite.shouldEncodeDefaults(descriptor) || event != EventType.AUDIO_PLAY_FAILED) {
         composite.encodeSerializableElement(descriptor, 2, EventTypeSerializer.INSTANCE, event);
      }

      composite.endStructure(descriptor);
   }

   @Override
   public final Serializer[] typeParametersSerializers() {
      return SerializerArrays.EMPTY;
   }

   static {
      AudioPlaybackFailureEntrySerializer serializer = new AudioPlaybackFailureEntrySerializer();
      INSTANCE = serializer;
      // The three addElement calls below fix the index order used by childSerializers, serialize
      // and deserialize. The serial name string identifies the type in encoded output.
      PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.cloudflare.realtimekit.internal.callstats.events.EventEntry.AudioPlaybackFailureEntry", serializer, 3);
      generated.addElement("timestamp", false);
      generated.addElement("metaData", false);
      // Only event is marked optional, so a decoder may find it absent and deserialize then passes
      // a mask without bit 2.
      generated.addElement("event", true);
      descriptor = generated;
   }
}
