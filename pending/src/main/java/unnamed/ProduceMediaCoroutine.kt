/*
 * Turns a track request into a registered media producer on a send-only transport, all under the
 * transport's lock. It checks the track and direction, initializes the handler if needed, and adds
 * a sender to obtain an offer. It emits a produce request, waits for the first ResponseMessage on
 * pendingEmitter, and contracts its answer into a local id. Then it builds and registers the
 * producer, starts observing it and emits creation messages. The request's slots are read as
 * track, stream, list, codec options and app data map.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Creates a media producer on [transport] for the track in [request] while holding the transport's lock.
 */
internal class ProduceMediaCoroutine(
    private val transport: Transport,
    private val request: MessageQueue
) {
    /**
     * Because the whole body holds transport.lock, two produce calls on the same transport never
     * interleave their offer, request and response steps; any exception thrown inside releases the
     * lock as withLock unwinds.
     */
    suspend fun produce(): MediaProducer = transport.lock.withLock {
        // A null first slot fails with the TypeError message, while a first slot of another type
        // fails the cast with ClassCastException.
        val track = request.first as MediaTrack? ?: throw Exception("TypeError: Missing Track")
        if (transport.direction != TransportDirection.SendOnly) {
            throw UnsupportedOperationException("Not a sending transport")
        }
        // Track, direction and ended state are all checked before a sender is added, so a rejected
        // request leaves the sender list untouched.
        if (readyStateOf(track) is EndedTrackState) throw IllegalStateException("Track ended")

        // Initialize the handler if that hasn't happened yet
        if (!transport.isInitialized()) {
            (transport.handlerRef.value as TransportHandlerImpl).initialize()
        }

        (request.fifth as Map<String, Any?>?)?.get("screenShare")
        // The third slot defaults to an empty list when null, but the fourth slot is passed
        // through as is, null included.
        val offer = transport.senders.addSender(
            TransceiverOptions(
                request.first as MediaTrack?,
                request.second as TrackStream?,
                request.third as List<*>? ?: emptyList<Any?>(),
                request.fourth as List<*>?
            ))

        // appData gets mid first and the fifth map is copied over it, so a "mid" key in the fifth
        // map replaces the offer's name; a null fifth map leaves only mid.
        val appData = mutableMapOf<String, Any?>()
        appData["mid"] = offer.name
        (request.fifth as Map<String, Any?>?)?.let { appData.putAll(it) }

        transport.emitter.emit(SignalEnvelope(
            ProduceRequestMessage(
             mapOf(
            "offer" to offer.state, "kind" to (request.first as LocalMediaTrack).kind,
                "paused" to false,
            "appData" to appData,"codecOptions" to request.fourth,
            "producingTransportId" to transport.transportId))))

        
        // Now do signaling dance with the server
        val response = transport.pendingEmitter.first { it.message is ResponseMessage }.message as ResponseMessage

        // If the response lacks either field or holds another type, the cast throws and no
        // producer is created or registered.
        val answer = response.data["answer"] as SdpDescription
        val producerId = response.data["producerId"] as String

        // localId is later the key used to find this producer's sender for E2EE.
        val localId = offer.contract(answer)

        val producer = MediaProducer(
            MessageQueue(
            producerId,
            localId, request.first as MediaTrack?,
            transport.senders,
            request.fifth as Map<String, Any?>? ?: emptyMap<String, Any?>()
        ), transport.context)
        AppLog.log("Media producer created", LogLevel.Info, mapOf(
            "kind" to producer.kind.name, "producerId" to producer.id
        ))

        // The producer is stored before observation starts; UNDISPATCHED runs observeProducer in
        // the caller's thread up to its first suspension, before the created message is emitted.
        transport.producers[ProducerId(producerId)] = producer
        transport.context.launch(start = CoroutineStart.UNDISPATCHED) {
            transport.observeProducer(producer)
        }

        transport.emitter.emit(SignalEnvelope(ProducerCreatedMessage(producer)))
        // E2EE activation is emitted only when the fifth map holds Boolean true under "e2ee"; a
        // missing sender only logs a warning, and the producer is still returned.
        if ((request.fifth as Map<String, Any?>?)?.get("e2ee") as? Boolean == true) {
            val sender = transport.senders.sendersByLocalId[localId]?.sender
            if(sender==null){
                AppLog.log("Media E2EE producer activation was not emitted because sender is missing", LogLevel.Warn, mapOf("localId" to localId))
            }
            else {
            transport.emitter.emit(SignalEnvelope(E2eeProducerMessage(producerId, request.fifth as Map<String, Any?>)))
        }}
        producer
    }
}
