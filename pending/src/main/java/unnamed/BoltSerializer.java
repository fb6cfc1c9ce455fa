/*
 * Converts Bolt objects to and from any Encoder or Decoder as a four-element structure: an id
 * string, a type, a version double and a nullable timestamp long. The static descriptor fixes the
 * element names, their indices 0 to 3, and which two elements are optional. childSerializers,
 * deserialize and serialize all address elements by those same indices. In all three, the type
 * element's serializer is read from slot 1 of Bolt.serializers.
 */
package unnamed;

public final class BoltSerializer implements GeneratedSerializer {

    /**
     * Shared singleton, which the static block also passes to the descriptor as its owning
     * serializer.
     */
    public static final BoltSerializer INSTANCE = new BoltSerializer();

    private static final SerialDescriptor descriptor;

    @Override
    public final Serializer[] childSerializers() {
        LazyValue[] lazyValueArr = Bolt.serializers;
        // The order matches element indices 0 to 3. The timestamp serializer is wrapped by
        // Objects2.nullable because element 3 may hold null.
        return new Serializer[]{StringSerializer.INSTANCE, (Serializer) lazyValueArr[1].getValue(), DoubleSerializer.INSTANCE, Objects2.nullable(LongSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        LazyValue[] lazyValueArr = Bolt.serializers;
        // Bit mask of the elements actually read: 1 for id, 2 for type, 4 for version, 8 for
        // timestamp. For example, input with only id and type yields 3, and the mask goes to the
        // Bolt constructor along with the values.
        int i = 0;
        String id = null;
        BoltType type = null;
        Long timestamp = null;
        // Stays 0.0 unless element 2 appears, so only bit 4 of the mask tells Bolt whether a
        // version was read.
        double version = 0.0d;
        boolean reading = true;
        while (reading) {
            // Elements may arrive in any order, and -1 ends the loop.
            int decodeElementIndex = beginStructure.decodeElementIndex(desc);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            if (decodeElementIndex != 3) {
                                // An index outside 0..3 goes to Logger2.unknownIndex; if that call
                                // returns, deserialize yields null instead of a Bolt.
                                Logger2.unknownIndex(decodeElementIndex);
                                return null;
                            }
                            // The previously decoded timestamp is passed in as the old value, so a
                            // repeated element is decoded with it at hand.
                            timestamp = (Long) beginStructure.decodeNullableSerializableElement(desc, 3, LongSerializer.INSTANCE, timestamp);
                            i |= 8;
                        } else {
                            version = beginStructure.decodeDoubleElement(desc, 2);
                            i |= 4;
                        }
                    } else {
                        type = (BoltType) beginStructure.decodeSerializableElement(desc, 1, (Serializer) lazyValueArr[1].getValue(), type);
                        i |= 2;
                    }
                } else {
                    id = beginStructure.decodeStringElement(desc, 0);
                    i |= 1;
                }
            } else {
                reading = false;
            }
        }
        // Closes the structure opened above before the result is built.
        beginStructure.endStructure(desc);
        return new Bolt(i, id, type, version, timestamp);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Bolt bolt = (Bolt) obj;
        SerialDescriptor desc = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        LazyValue[] lazyValueArr = Bolt.serializers;
        String id = bolt.id;
        Long timestamp = bolt.timestamp;
        double version = bolt.version;
        beginStructure.encodeStringElement(desc, 0, id);
        beginStructure.encodeSerializableElement(desc, 1, (Serializer) lazyValueArr[1].getValue(), bolt.type);
        // Optional elements are written only when they differ from their defaults
        if (beginStructure.shouldEncodeElementDefault(desc) || Double.compare(version, (double) 1) != 0) {
            // A version of exactly 1.0 is left out (a version of 2.5 would be written), so a
            // reader that sees no element 2 depends on how Bolt treats the missing bit 4.
            beginStructure.encodeDoubleElement(desc, 2, version);
        }
        if (beginStructure.shouldEncodeElementDefault(desc) || timestamp != null) {
            // A null timestamp is omitted rather than written as null, unless the encoder asks for
            // defaults.
            beginStructure.encodeNullableSerializableElement(desc, 3, LongSerializer.INSTANCE, timestamp);
        }
        beginStructure.endStructure(desc);
    }

    @Override
    public final Serializer[] typeParametersSerializers() {
        // Bolt has no type-parameter serializers, so the shared empty array is returned.
        return JsonErrors.EMPTY_SERIALIZERS;
    }

    static {
        // The boolean on each element marks it optional: id and type must be present, while
        // version and timestamp may be absent.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.cloudflare.realtimekit.internal.media.webrtc.datachannel.Bolt", INSTANCE, 4);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        pluginGeneratedSerialDescriptor.addElement("version", true);
        pluginGeneratedSerialDescriptor.addElement("timestamp", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
