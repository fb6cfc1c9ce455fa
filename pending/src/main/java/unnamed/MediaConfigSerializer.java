/*
 * Converts MediaConfig2 to and from a structure with two elements, video and screenshare, each
 * handled by MediaTypeConfigSerializer. The static block builds the single INSTANCE and a
 * descriptor in which both elements are declared non-optional. childSerializers lists the two
 * serializers in the same index order as the descriptor.
 */
package unnamed;

public final class MediaConfigSerializer implements GeneratedSerializer {
    public static final MediaConfigSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{MediaTypeConfigSerializer.INSTANCE, MediaTypeConfigSerializer.INSTANCE};
    }

    static {
        MediaConfigSerializer mediaConfigSerializer = new MediaConfigSerializer();
        INSTANCE = mediaConfigSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.cloudflare.realtimekit.network.models.MediaConfig", mediaConfigSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("video", false);
        pluginGeneratedSerialDescriptor.addElement("screenshare", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        MediaTypeConfig screenshare = null;
        boolean reading = true;
        int seenMask = 0;
        MediaTypeConfig video = null;
        while (reading) {
            // Elements arrive in whatever order the format supplies; -1
            // (CompositeDecoder.DECODE_DONE) ends the loop.
            int index = composite.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    // The current value is passed in, so a repeated element is decoded with the
                    // earlier one as its previous value.
                    video = (MediaTypeConfig) composite.decodeSerializableElement(serialDescriptor, 0, MediaTypeConfigSerializer.INSTANCE, video);
                    // seenMask records which elements appeared: value 1 for video and 2 for
                    // screenshare. Input with only video yields 1, and both yield 3; the mask goes
                    // to the MediaConfig2 constructor with the values.
                    seenMask |= 1;
                } else {
                    if (index != 1) {
                        // Any index other than 0 or 1 is reported to unknownField, and deserialize
                        // then returns null.
                        SerializationErrors.unknownField(index);
                        return null;
                    }
                    screenshare = (MediaTypeConfig) composite.decodeSerializableElement(serialDescriptor, 1, MediaTypeConfigSerializer.INSTANCE, screenshare);
                    seenMask |= 2;
                }
            } else {
                reading = false;
            }
        }
        composite.endStructure(serialDescriptor);
        return new MediaConfig2(seenMask, video, screenshare);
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
        MediaConfig2 mediaConfig2 = (MediaConfig2) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        // Both elements are always written, in index order.
        composite.encodeSerializableElement(serialDescriptor, 0, MediaTypeConfigSerializer.INSTANCE, mediaConfig2.video);
        composite.encodeSerializableElement(serialDescriptor, 1, MediaTypeConfigSerializer.INSTANCE, mediaConfig2.screenshare);
        composite.endStructure(serialDescriptor);
    }
}
