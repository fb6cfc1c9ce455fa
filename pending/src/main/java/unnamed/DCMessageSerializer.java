/*
 * Serializes and deserializes DCMessage with kotlinx.serialization as a structure of two required
 * elements. Index 0 is the type string, and index 1 is the payload map, whose serializer is taken
 * lazily from DCMessage.childSerializers[1]. The static block builds the shared INSTANCE first and
 * then the descriptor, which is handed that instance. serialize writes both elements in index
 * order. deserialize reads elements in whatever order the decoder reports them and records which
 * ones it saw in a bit mask that it passes to the DCMessage constructor.
 */
package unnamed;

import java.util.Map;

public final class DCMessageSerializer implements GeneratedSerializer {
    public static final DCMessageSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        DCMessageSerializer dCMessageSerializer = new DCMessageSerializer();
        INSTANCE = dCMessageSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.cloudflare.realtimekit.internal.media.webrtc.datachannel.DCMessage", dCMessageSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        pluginGeneratedSerialDescriptor.addElement("payload", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) DCMessage.childSerializers[1].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        Lazy[] childSerializers = DCMessage.childSerializers;
        // Bit mask of the elements read, with bit 1 for type and bit 2 for payload; a message with
        // only type gives 1, and one with both gives 3.
        int i = 0;
        String type = null;
        Map map = null;
        boolean running = true;
        while (running) {
            // decodeElementIndex returns -1 once no elements remain, which ends the loop; an index
            // other than 0 or 1 is reported and makes deserialize return null.
            int index = composite.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    type = composite.decodeStringElement(serialDescriptor, 0);
                    i |= 1;
                } else if (index == 1) {
                    map = (Map) composite.s(serialDescriptor, 1, (KSerializer) childSerializers[1].getValue(), map);
                    i |= 2;
                } else {
                    Logger3.reportUnknownIndex(index);
                    return null;
                }
            } else {
                running = false;
            }
        }
        composite.endStructure(serialDescriptor);
        return new DCMessage(i, type, map);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        DCMessage dCMessage = (DCMessage) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        Lazy[] childSerializers = DCMessage.childSerializers;
        composite.encodeStringElement(serialDescriptor, 0, dCMessage.type);
        composite.n(serialDescriptor, 1, (KSerializer) childSerializers[1].getValue(), dCMessage.payload);
        composite.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return EmptySerializers.EMPTY;
    }
}
