/*
 * Stand-ins for the live-room client library's call-stats event data kinds (its sealed
 * EventData: peer, media, network, device and track data) and their serializers, which the
 * EventData serializer lists. The library's kinds carry the measured values; these stand-ins carry
 * none, so each is written and read as an empty structure under its serial name.
 */
package unnamed

/** Writes and reads an empty structure, giving a new value of the kind on reading. */
abstract class EmptyDataSerializer(serialName: String, private val create: () -> Any) : Serializer {
    private val descriptor: SerialDescriptor = BuiltinDescriptor.`object`(serialName)

    override fun getDescriptor(): SerialDescriptor = descriptor

    override fun serialize(encoder: Encoder, value: Any?) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Any {
        val structure = decoder.beginStructure(descriptor)
        while (structure.decodeElementIndex(descriptor) != CompositeDecoder.DECODE_DONE) {
            // no elements
        }
        structure.endStructure(descriptor)
        return create()
    }
}

private const val EVENTS = "com.cloudflare.realtimekit.internal.callstats.events"

class PeerEventData : MetaData

object PeerEventDataSerializer : EmptyDataSerializer("$EVENTS.PeerEventData", { PeerEventData() })

class MediaEventData : MetaData

object MediaEventDataSerializer : EmptyDataSerializer("$EVENTS.MediaEventData", { MediaEventData() })

class NetworkEventData : MetaData

object NetworkEventDataSerializer : EmptyDataSerializer("$EVENTS.NetworkEventData", { NetworkEventData() })

class DeviceEventData : MetaData

object DeviceEventDataSerializer : EmptyDataSerializer("$EVENTS.DeviceEventData", { DeviceEventData() })

class TrackEventData : MetaData

object TrackEventDataSerializer : EmptyDataSerializer("$EVENTS.TrackEventData", { TrackEventData() })
