/*
 * Wraps a RequestSender for request/response queries. Each getter sends a BroadcastKind code with
 * no body, decodes the reply with a generated message ADAPTER and maps it to app types. The
 * getters fail differently: peers info throws, stage state returns null and the waitlist returns
 * an empty list. observeChanges turns join and leave subscriptions into channel signals until the
 * channel closes.
 */
package unnamed

import kotlinx.coroutines.channels.awaitClose

class RoomSocketHandler(@JvmField val socket: RequestSender) {

    constructor(socket: RequestSender, eventIds: EventIdResolver) : this(socket)

    suspend fun getRoomPeersInfo(): List<RoomPeer> {
        // Both a null reply and a decode failure throw here, so callers must catch
        // IllegalStateException.
        val response = socket.sendData(BroadcastKind.GET_ROOM_PEERS_INFO.code, null)
                ?: error("RoomSocketHandler::getRoomPeersInfo::socket response is null")
        
        val parsedResponse = try {
            RoomPeersInfoResponse.ADAPTER.decode(response)
        } catch (e: Exception) {
            throw IllegalStateException("RoomSocketHandler::getRoomPeersInfo::failed to decode RoomPeersInfoResponse", e)
        }

        return parsedResponse.peers.map { it.toConnectionEvent() }
    }

    suspend fun getRoomStageState(): RoomStageState? {
        // A null reply and a decode failure both yield null, so callers cannot tell them apart.
        val response = socket.sendData(BroadcastKind.GET_ROOM_STAGE_STATE.code, null)
                ?: return null.also { Log2.logWarning(AppLog, "RoomSocketHandler::getRoomStageState::socket response is null") }
        
        val parsedResponse = try {
            GetRoomStageStateResponse.ADAPTER.decode(response)
        } catch (e: Exception) {
            Log2.logWarning(AppLog, "RoomSocketHandler::getRoomStageState::failed to decode GetRoomStageStateResponse")
            return null
        }

        // Lists are passed in the order requested, accepted, on stage.
        return RoomStageState(parsedResponse.requestedPeers.toList(), parsedResponse.acceptedPeers.toList(), parsedResponse.onStagePeers.toList())
    }

    suspend fun getWaitlistedParticipants(): List<ParticipantDetails> {
        // A null reply returns an empty list with no log, unlike a decode failure.
        val response = socket.sendData(BroadcastKind.GET_WAITING_ROOM_REQUESTS.code, null)
                ?: return emptyList()

        val parsedResponse = try {
            GetWaitingRoomRequestsResponse.ADAPTER.decode(response)
        } catch (e: Exception) {
            AppLog.logException("WaitlistHostSocketHandler::getWaitlistedParticipants::failed to decode GetWaitingRoomRequests", e)
            return emptyList()
        }

        return parsedResponse.requests.map {
            ParticipantDetails(it.peerId, it.userId, it.displayName, it.picture, it.customParticipantId, it.presetName)
        }
    }

    /** The room's peers (as getRoomPeersInfo). */
    suspend fun fetchParticipants(): List<RoomPeer> = getRoomPeersInfo()

    /**
     * Sends Unit into channel each time a peer joins or leaves the room, until the channel is
     * closed.
     */
    suspend fun observeChanges(channel: kotlinx.coroutines.channels.ProducerScope<Unit>) {
        // One receiver serves both codes and ignores the event data. The result of trySend is
        // discarded, so a full or closed channel drops the signal.
        val receiver = ByteChunkReceiver { _, _, _ -> channel.trySend(Unit) }
        val joined = RequestCodes.codeOf(RequestKind.PEER_JOINED_BROADCAST)
        val left = RequestCodes.codeOf(RequestKind.PEER_LEFT_BROADCAST)
        // Subscribing before awaitClose suspends means changes are delivered for as long as the
        // channel stays open.
        socket.subscribe(joined, receiver)
        socket.subscribe(left, receiver)
        // Suspends until the channel is closed or its scope is cancelled. It then unsubscribes the
        // same receiver instance from both codes.
        channel.awaitClose {
            socket.unsubscribe(joined, receiver)
            socket.unsubscribe(left, receiver)
        }
    }
}
