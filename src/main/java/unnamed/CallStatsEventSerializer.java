/*
 * Encodes and decodes CallStatsEvent through one descriptor that lists six elements in a fixed
 * order, so indices 0 to 5 mean the same field in both directions. serialize writes the five
 * required elements in order, and writes appId only when it is set or the encoder asks for
 * defaults. deserialize accepts elements in any order and records each index in a bit mask. When
 * input ends, it rejects any input missing one of the first five elements, then builds the event
 * and sets appId.
 */
package unnamed;

import java.util.Arrays;

/**
 * CallStatsEvent's generated serializer (in the app's serializer world): deviceInfo, userId,
 * peerId, roomUuid, callType, and appId (optional, left out while null).
 */
public final class CallStatsEventSerializer implements Serializer {
    public static final CallStatsEventSerializer INSTANCE = new CallStatsEventSerializer();

    private final SerialDescriptor descriptor = new ClassSerialDescriptor(
            "com.cloudflare.realtimekit.internal.callstats.CallStatsEvent",
            Arrays.asList("deviceInfo", "userId", "peerId", "roomUuid", "callType", "appId"),
            new SerialDescriptor[]{
                DeviceInfoSerializer.INSTANCE.getDescriptor(),
                BuiltinDescriptor.primitive("kotlin.String"),
                BuiltinDescriptor.primitive("kotlin.String"),
                BuiltinDescriptor.primitive("kotlin.String"),
                BuiltinDescriptor.primitive("kotlin.String"),
                BuiltinDescriptor.primitive("kotlin.String")
            },
            0x20);

    private CallStatsEventSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        CallStatsEvent event = (CallStatsEvent) value;
        SerialDescriptor d = this.descriptor;
        CompositeEncoder out = encoder.beginStructure(d);
        out.encodeSerializableElement(d, 0, DeviceInfoSerializer.INSTANCE, event.deviceInfo);
        out.encodeStringElement(d, 1, event.userId);
        out.encodeStringElement(d, 2, event.peerId);
        out.encodeStringElement(d, 3, event.roomUuid);
        out.encodeStringElement(d, 4, event.callType);
        // A null appId is left out of the output unless the encoder is set to write default
        // values.
        if (out.shouldEncodeElementDefault(d, 5) || event.appId != null) {
            out.encodeNullableSerializableElement(d, 5, KeySerializer.INSTANCE, event.appId);
        }
        out.endStructure(d);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor d = this.descriptor;
        CompositeDecoder in = decoder.beginStructure(d);
        // Bit i is set once element i is read; the five required elements together make the mask
        // 0x1f (bits 0 to 4).
        int seen = 0;
        DeviceInfo deviceInfo = null;
        String userId = null;
        String peerId = null;
        String roomUuid = null;
        String callType = null;
        String appId = null;
        while (true) {
            int index = in.decodeElementIndex(d);
            switch (index) {
                case CompositeDecoder.DECODE_DONE: {
                    in.endStructure(d);
                    // A mask of 0x1d has bit 1 clear, meaning userId never arrived, so the helper
                    // throws with the seen and required masks.
                    if ((seen & 0x1f) != 0x1f) {
                        SerialDescriptorHelper.throwMissingFieldException(seen, 0x1f, d);
                    }
                    CallStatsEvent event = new CallStatsEvent(deviceInfo, userId, peerId, roomUuid, callType);
                    // appId is set after construction because the constructor takes only the
                    // required fields; it stays null when the input has no appId.
                    event.appId = appId;
                    return event;
                }
                // Passing the deviceInfo already read lets the decoder use it as the previous
                // value when the element appears more than once.
                case 0: deviceInfo = (DeviceInfo) in.decodeSerializableElement(d, 0, DeviceInfoSerializer.INSTANCE, deviceInfo); break;
                case 1: userId = in.decodeStringElement(d, 1); break;
                case 2: peerId = in.decodeStringElement(d, 2); break;
                case 3: roomUuid = in.decodeStringElement(d, 3); break;
                case 4: callType = in.decodeStringElement(d, 4); break;
                case 5: appId = (String) in.decodeNullableSerializableElement(d, 5, KeySerializer.INSTANCE, appId); break;
                // An index outside 0 to 5 stops decoding with UnknownFieldException.
                default: throw new kotlinx.serialization.UnknownFieldException(index);
            }
            // A repeated element sets the same bit again, and for the string fields the later
            // value replaces the earlier one.
            seen |= 1 << index;
        }
    }
}
