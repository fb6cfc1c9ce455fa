/*
 * Serializer for VideoTrackFailureEntry with three elements in fixed order: timestamp, metaData
 * and event. Serialization writes them by index and leaves out event when it equals
 * VIDEO_TRACK_MUTED and the encoder does not ask for defaults. Deserialization reads elements in
 * whatever order the decoder yields them, records which ones arrived in a bit mask and passes the
 * mask to the entry's constructor with the values. The descriptor, the child serializers and both
 * directions must agree on each field's index.
 */
package unnamed;

public final class VideoTrackFailureEntrySerializer
      implements GeneratedSerializer {
      public static final VideoTrackFailureEntrySerializer INSTANCE = new VideoTrackFailureEntrySerializer();
      private static final SerialDescriptor descriptor;

      static {
            var pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor(
                  "com.cloudflare.realtimekit.internal.callstats.events.EventEntry.VideoTrackFailureEntry", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.add("timestamp", false);
            pluginGeneratedSerialDescriptor.add("metaData", false);
            // Only event is marked optional, which matches the case where serialize omits it.
            pluginGeneratedSerialDescriptor.add("event", true);
            descriptor = pluginGeneratedSerialDescriptor;
      }

      @Override
      public final Serializer[] childSerializers() {
            // metaData's serializer comes from slot 1 of the lazily built LAZY_SERIALIZERS array,
            // the same slot that serialize and deserialize read.
            return new Serializer[]{
                  TimestampSerializer.INSTANCE,
                  (Serializer) VideoTrackFailureEntry.LAZY_SERIALIZERS[1].getValue(),
                  VideoTrackEventSerializer.INSTANCE
            };
      }

      @Override
      public final SerialDescriptor getDescriptor() {
            return descriptor;
      }

      @Override
      public final void serialize(Encoder encoder, Object value) {
            var videoTrackFailureEntry = (VideoTrackFailureEntry)value;
            SerialDescriptor serialDesc = descriptor;
            var beginStructure = encoder.beginStructure(serialDesc);
            var valueArray = VideoTrackFailureEntry.LAZY_SERIALIZERS;

            beginStructure.encodeSerializableElement(serialDesc, 0, TimestampSerializer.INSTANCE, videoTrackFailureEntry.timestamp);
            beginStructure.encodeSerializableElement(serialDesc, 1, (Serializer) valueArray[1].getValue(), videoTrackFailureEntry.metaData);

            // When shouldEncodeElementDefault is false and the event is VIDEO_TRACK_MUTED, the
            // structure is closed without element 2, so the output carries only timestamp and
            // metaData.
            var defaultEncoder = beginStructure.shouldEncodeElementDefault(serialDesc);
            if (!defaultEncoder) {
                  if (videoTrackFailureEntry.event == VideoTrackEvent.VIDEO_TRACK_MUTED) {
                        beginStructure.endStructure(serialDesc);
                        return;
                  }
            }
            beginStructure.encodeSerializableElement(serialDesc, 2, VideoTrackEventSerializer.INSTANCE, videoTrackFailureEntry.event);

            beginStructure.endStructure(serialDesc);
      }

      @Override
      public final Serializer[] typeParametersSerializers() {
            return EmptySerializers.EMPTY;
      }

      @Override
      public final Object deserialize(Decoder decoder) {
            SerialDescriptor descriptor1 = descriptor;
            var beginStructure = decoder.beginStructure(descriptor1);
            // Bit 1 marks timestamp, bit 2 metaData and bit 4 event; input holding only timestamp
            // and metaData gives a mask of 3, and a full entry gives 7.
            int bitMaskTracker = 0;

            Timestamp timestamp = null;
            VideoTrackEvent videoTrackEvent = null;
            EventMetaData eventMetaData = null;

            var valueArray = VideoTrackFailureEntry.LAZY_SERIALIZERS;
            boolean shouldBreak = true;

            while(shouldBreak){
                  // decodeElementIndex returns -1 when the structure has no more elements, which
                  // ends the loop.
                  int decodeElementIndex = beginStructure.decodeElementIndex(descriptor1);

                  if (decodeElementIndex == -1) {
                        shouldBreak = false;
                        continue;
                  }
                  if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                              if (decodeElementIndex != 2) {
                                    // Any index other than 0, 1 or 2 goes to
                                    // Logger2.throwUnknownField; the null after it is returned
                                    // only if that call comes back.
                                    Logger2.throwUnknownField(decodeElementIndex);
                                    return null;
                              }
                              // The value decoded so far is passed back in, so a field repeated in
                              // the input is decoded against its earlier value.
                              videoTrackEvent = (VideoTrackEvent)beginStructure.decodeSerializableElement(descriptor1, 2, VideoTrackEventSerializer.INSTANCE, videoTrackEvent);
                              bitMaskTracker |= 4;
                        } else {
                              eventMetaData = (EventMetaData)beginStructure.decodeSerializableElement(descriptor1, 1, (Serializer) valueArray[1].getValue(), eventMetaData);
                              bitMaskTracker |= 2;
                        }
                  } else {
                        timestamp = (Timestamp)beginStructure.decodeSerializableElement(descriptor1, 0, TimestampSerializer.INSTANCE, timestamp);
                        bitMaskTracker |= 1;
                  }
            }
            beginStructure.endStructure(descriptor1);

            return new VideoTrackFailureEntry(bitMaskTracker, timestamp, eventMetaData, videoTrackEvent);
      }
}
