/*
 * Runs one of two jobs as a suspend lambda. The constructor chosen sets `kind` and stores either a
 * RequestSender or a SpotlightController as `context`. The send job tags the event with a
 * generated request id and only logs a failed send. The spotlight job handles incoming payloads. A
 * broadcast RoomMessage of type "spotlight" is parsed from JSON into a RecordValue and written to
 * `activeSpotlight`. A peer-joined event reads that same value back and resends it to the new peer
 * when the local user owns it.
 */
package unnamed

import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SocketEventSuspendLambda : suspend (CoroutineScope) -> Unit {
    /**
     * Selects the branch in invoke: 0 means spotlight handling and any other value means send. The
     * cast there depends on each constructor pairing `kind` with the matching `context` type.
     */
    val kind: Int
    val eventType: Int
    val payload: ByteArray?
    val context: Any

    constructor(
        eventType: Int,
        socket: RequestSender,
        payload: ByteArray?
    ) {
        this.kind = 1
        this.context = socket
        this.eventType = eventType
        this.payload = payload
    }

    constructor(
        payload: ByteArray?,
        controller: SpotlightController,
        eventType: Int
    ) {
        this.kind = 0
        this.payload = payload
        this.context = controller
        this.eventType = eventType
    }

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> handleSpotlightEvent(context as SpotlightController)
            else -> sendEvent(context as RequestSender)
        }
    }

    /**
     * Builds a request id as clientId, a dash and five random characters. For example, clientId
     * "c1" could give "c1-k3z9a". The 36-symbol alphabet allows 36^5 (about 60 million) suffixes,
     * but nothing checks the id for uniqueness.
     */
    private suspend fun sendEvent(socket: RequestSender) {
        val coordinator = socket.socketClient
        val clientId = socket.clientId
        val chars = "0123456789abcdefghijklmnopqrstuvwxyz"
        val random = buildString {
            repeat(5) { append(chars[Random.nextInt(chars.length)]) }
        }
        val requestId = "$clientId-$random"
        val response = coordinator.send(eventType, requestId, payload)
        // A failure is only logged and never rethrown, so the caller of invoke cannot see that the
        // send failed.
        when (response) {
            is SendFailure -> Log2.logFailure("SocketService::send event $eventType::failed ${response.reason}")
            is SendSuccess -> Unit
        }
    }

    private suspend fun handleSpotlightEvent(controller: SpotlightController) {
        // A null payload drops the event without any log.
        val payload = payload ?: return
        // The two broadcast codes are fixed. The peer-joined id is looked up through the
        // controller's `eventIds` on every call.
        if (eventType == BroadcastKind.BROADCAST_MESSAGE.code || eventType == BroadcastKind.BROADCAST_TO_PEERS.code) {
            handleBroadcastEvent(controller, payload)
        } else if (eventType == controller.eventIds.idOf(PeerEventType.PEER_JOINED_BROADCAST)) {
            handlePeerJoinedBroadcast(controller, payload)
        }
    }

    private fun handleBroadcastEvent(controller: SpotlightController, payload: ByteArray) {
        val assertionData = try {
            RoomMessage.ADAPTER.decode(payload)
        } catch (e: Exception) {
            // A payload that does not decode as a RoomMessage is ignored silently.
            return
        }

        // Broadcasts of any other message type are ignored.
        if (assertionData.type == "spotlight") {
            val assertion = try {
                Json.parseToJsonElement(assertionData.payload.utf8()).jsonObject
            } catch (e: Exception) {
                AppLog.reportError(
                    "SpotlightController::invalid spotlight assertion received",
                    mapOf("room_message" to assertionData.toString()), e
                )
                return
            }
            try {
                // A missing userId is only logged as a warning, and processing continues.
                val userId = assertion["userId"]?.jsonPrimitive?.content ?: "".also {
                    Log2.logWarning(AppLog, "SpotlightController::handle spotlight assertion::userId not found")
                }
                // error() throws IllegalStateException, which the catch below logs. Any missing
                // key or unknown tab type therefore leaves `activeSpotlight` unchanged.
                val activeTab = assertion["currentTab"]?.jsonObject
                    ?: error("key currentTab not found")
                val tabId = activeTab["id"]?.jsonPrimitive?.content ?: error("key id not found in currentTab object")
                val tabType = activeTab["type"]?.jsonPrimitive?.content ?: error("key type not found in currentTab object")

                // Only "screenshare" and "plugin" map to a TabType, and any other string ends in
                // the error.
                val tabTypeEnum = when (tabType) {
                    "screenshare" -> TabType.SCREENSHARE
                    "plugin" -> TabType.PLUGIN
                    else -> null
                } ?: error("invalid active tab type $tabType")

                val tabInfo = RecordValue(tabId, tabTypeEnum, userId)
                AppLog.log("Spotlight::assertion received", LogLevel.Info, mapOf("spotlight" to tabInfo.toString()))
                // handlePeerJoinedBroadcast reads this value back, so only a fully parsed
                // assertion can later be resent.
                controller.activeSpotlight.value = tabInfo
            } catch (e: Exception) {
                AppLog.reportError("SpotlightController::handle spotlight assertion failed",
                    mapOf("assertion" to assertion.toString()), e)
            }
        }
    }

    // Re-sends the active spotlight to a newly joined peer when this user owns it.
    private suspend fun handlePeerJoinedBroadcast(controller: SpotlightController, payload: ByteArray) {
        val selfController = controller.selfController
        // Returns early unless the `released` flag in the local peer config is set.
        if (!selfController.peerState.config.released) return

        val joinedPeer = try {
            // A decode failure and a message without a peer both end the handler at the null
            // check.
            Message.ADAPTER.decode(payload).peer
        } catch (e: Exception) {
            null
        }

        if (joinedPeer == null) return

        val currentSpotlight = controller.activeSpotlight.value ?: return

        // The local peer's own join is skipped. Only the user whose id matches the stored
        // spotlight's userId resends it.
        if (joinedPeer.peerId != selfController.peerState.localPeer.peerId
            && currentSpotlight.userId == selfController.peerState.userId) {
            controller.sendSpotlight(joinedPeer.peerId, currentSpotlight.tabId, currentSpotlight.tabType)
        }
    }

}
