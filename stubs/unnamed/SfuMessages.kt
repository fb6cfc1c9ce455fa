/*
 * Stand-ins for the live-room client library's SFU and room socket protos (Wire, proto3), with the
 * fields the app reads and writes. Built on StandInMessage/StandInAdapter.
 */
package unnamed

import com.squareup.wire.ProtoAdapter
import okio.ByteString

private fun <M> field(tag: Int, name: String, adapter: ProtoAdapter<*>, get: (M) -> Any?) =
    StandInField(tag, name, adapter, false, get)

private fun <M> repeated(tag: Int, name: String, adapter: ProtoAdapter<*>, get: (M) -> Any?) =
    StandInField(tag, name, adapter, true, get)

/** Host asks the SFU to turn off one kind of a peer's media. */
class HostControlPeerRequest(
    val peer_id: String = "",
    val audio: Boolean = false,
    val video: Boolean = false,
    val chat: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<HostControlPeerRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            HostControlPeerRequest::class,
            listOf(
                field(1, "peer_id", ProtoAdapter.STRING) { it.peer_id },
                field(2, "audio", ProtoAdapter.BOOL) { it.audio },
                field(3, "video", ProtoAdapter.BOOL) { it.video },
                field(4, "chat", ProtoAdapter.BOOL) { it.chat },
            ),
        ) { v, u -> HostControlPeerRequest(v.string(1), v.bool(2), v.bool(3), v.bool(4), u) }
    }
}

class HostControlPeerResponse(
    val status: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<HostControlPeerResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            HostControlPeerResponse::class,
            listOf(field(1, "status", ProtoAdapter.STRING) { it.status }),
        ) { v, u -> HostControlPeerResponse(v.string(1), u) }
    }
}

class ConsumerToggleRequest(
    val consumer_id: String = "",
    val pause: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ConsumerToggleRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ConsumerToggleRequest::class,
            listOf(
                field(1, "consumer_id", ProtoAdapter.STRING) { it.consumer_id },
                field(2, "pause", ProtoAdapter.BOOL) { it.pause },
            ),
        ) { v, u -> ConsumerToggleRequest(v.string(1), v.bool(2), u) }
    }
}

/** A producer the client wants to consume. */
class ProducerState(
    val producer_id: String = "",
    val kind: String = "",
    val paused: Boolean = false,
    val screen_share: Boolean = false,
    val peer_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ProducerState>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ProducerState::class,
            listOf(
                field(1, "producer_id", ProtoAdapter.STRING) { it.producer_id },
                field(2, "kind", ProtoAdapter.STRING) { it.kind },
                field(3, "paused", ProtoAdapter.BOOL) { it.paused },
                field(4, "screen_share", ProtoAdapter.BOOL) { it.screen_share },
                field(5, "peer_id", ProtoAdapter.STRING) { it.peer_id },
            ),
        ) { v, u -> ProducerState(v.string(1), v.string(2), v.bool(3), v.bool(4), v.string(5), u) }
    }
}

class ConsumeRequest(
    val producers: List<ProducerState> = emptyList(),
    val consuming_transport_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ConsumeRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ConsumeRequest::class,
            listOf(
                repeated(1, "producers", ProducerState.ADAPTER) { it.producers },
                field(2, "consuming_transport_id", ProtoAdapter.STRING) { it.consuming_transport_id },
            ),
        ) { v, u -> ConsumeRequest(v.list(1), v.string(2), u) }
    }
}

/** One consumer the SFU created: its id, the producer it reads and the remote description. */
class ConsumerState(
    val consumer_id: String = "",
    val producer_id: String = "",
    val kind: String = "",
    val paused: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ConsumerState>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ConsumerState::class,
            listOf(
                field(1, "consumer_id", ProtoAdapter.STRING) { it.consumer_id },
                field(2, "producer_id", ProtoAdapter.STRING) { it.producer_id },
                field(3, "kind", ProtoAdapter.STRING) { it.kind },
                field(4, "paused", ProtoAdapter.BOOL) { it.paused },
            ),
        ) { v, u -> ConsumerState(v.string(1), v.string(2), v.string(3), v.bool(4), u) }
    }
}

class ConsumeResponse(
    val consumers: List<ConsumerState> = emptyList(),
    val description: Description? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ConsumeResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ConsumeResponse::class,
            listOf(
                repeated(1, "consumers", ConsumerState.ADAPTER) { it.consumers },
                field(2, "description", Description.ADAPTER) { it.description },
            ),
        ) { v, u -> ConsumeResponse(v.list(1), v.message(2), u) }
    }
}

class AudioActivityRequest(
    val producer_id: String = "",
    val energy: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<AudioActivityRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            AudioActivityRequest::class,
            listOf(
                field(1, "producer_id", ProtoAdapter.STRING) { it.producer_id },
                field(2, "energy", ProtoAdapter.INT32) { it.energy },
            ),
        ) { v, u -> AudioActivityRequest(v.string(1), v.int(2), u) }
    }
}

class ConsumerRequest(
    val consumer_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ConsumerRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ConsumerRequest::class,
            listOf(field(1, "consumer_id", ProtoAdapter.STRING) { it.consumer_id }),
        ) { v, u -> ConsumerRequest(v.string(1), u) }
    }
}

class ProducerCreateResponse(
    val producer_id: String = "",
    val description: Description? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ProducerCreateResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ProducerCreateResponse::class,
            listOf(
                field(1, "producer_id", ProtoAdapter.STRING) { it.producer_id },
                field(2, "description", Description.ADAPTER) { it.description },
            ),
        ) { v, u -> ProducerCreateResponse(v.string(1), v.message(2), u) }
    }
}

class ProducerCloseRequest(
    val producer_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ProducerCloseRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ProducerCloseRequest::class,
            listOf(field(1, "producer_id", ProtoAdapter.STRING) { it.producer_id }),
        ) { v, u -> ProducerCloseRequest(v.string(1), u) }
    }
}

class ProducerCloseResponse(
    val status: String = "",
    val description: Description? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ProducerCloseResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ProducerCloseResponse::class,
            listOf(
                field(1, "status", ProtoAdapter.STRING) { it.status },
                field(2, "description", Description.ADAPTER) { it.description },
            ),
        ) { v, u -> ProducerCloseResponse(v.string(1), v.message(2), u) }
    }
}

class SessionDescriptionRequest(
    val transport_id: String = "",
    val description: Description? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<SessionDescriptionRequest>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            SessionDescriptionRequest::class,
            listOf(
                field(1, "transport_id", ProtoAdapter.STRING) { it.transport_id },
                field(2, "description", Description.ADAPTER) { it.description },
            ),
        ) { v, u -> SessionDescriptionRequest(v.string(1), v.message(2), u) }
    }
}

class CreateTransportResponse(
    val transport_id: String = "",
    val description: Description? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<CreateTransportResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            CreateTransportResponse::class,
            listOf(
                field(1, "transport_id", ProtoAdapter.STRING) { it.transport_id },
                field(2, "description", Description.ADAPTER) { it.description },
            ),
        ) { v, u -> CreateTransportResponse(v.string(1), v.message(2), u) }
    }
}

/** A peer in the room as the room socket reports it. */
class PeerInfo(
    val peer_id: String = "",
    val user_id: String = "",
    val display_name: String = "",
    val stage_type: Int = 0,
    val custom_participant_id: String = "",
    val preset_name: String = "",
    val display_picture_url: String = "",
    val waitlisted: Boolean = false,
    val hidden: Boolean = false,
    val peer_metadata: PeerMetadata? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<PeerInfo>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            PeerInfo::class,
            listOf(
                field(1, "peer_id", ProtoAdapter.STRING) { it.peer_id },
                field(2, "user_id", ProtoAdapter.STRING) { it.user_id },
                field(3, "display_name", ProtoAdapter.STRING) { it.display_name },
                field(4, "stage_type", ProtoAdapter.INT32) { it.stage_type },
                field(5, "custom_participant_id", ProtoAdapter.STRING) { it.custom_participant_id },
                field(6, "preset_name", ProtoAdapter.STRING) { it.preset_name },
                field(7, "display_picture_url", ProtoAdapter.STRING) { it.display_picture_url },
                field(8, "waitlisted", ProtoAdapter.BOOL) { it.waitlisted },
                field(9, "hidden", ProtoAdapter.BOOL) { it.hidden },
                field(10, "peer_metadata", PeerMetadata.ADAPTER) { it.peer_metadata },
            ),
        ) { v, u -> PeerInfo(v.string(1), v.string(2), v.string(3), v.int(4), v.string(5), v.string(6), v.string(7), v.bool(8), v.bool(9), v.message(10), u) }
    }
}

/** A room peer under the name the self controller uses. */
typealias SocketPeer = PeerInfo

/** What the room tells about a peer besides its ids: its kind, host flag and raised hand. */
class PeerMetadata(
    val type: String? = null,
    val is_host: Boolean? = null,
    val hand_raise: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<PeerMetadata>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            PeerMetadata::class,
            listOf(
                field(1, "type", ProtoAdapter.STRING) { it.type },
                field(2, "is_host", ProtoAdapter.BOOL) { it.is_host },
                field(3, "hand_raise", ProtoAdapter.BOOL) { it.hand_raise },
            ),
        ) { v, u -> PeerMetadata(v.stringOrNull(1), v.boolOrNull(2), v.boolOrNull(3), u) }
    }
}

class RoomPeersInfoResponse(
    val peers: List<PeerInfo> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<RoomPeersInfoResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            RoomPeersInfoResponse::class,
            listOf(repeated(1, "peers", PeerInfo.ADAPTER) { it.peers }),
        ) { v, u -> RoomPeersInfoResponse(v.list(1), u) }

        val adapter: ProtoAdapter<RoomPeersInfoResponse> get() = ADAPTER
    }
}

class GetRoomStageStateResponse(
    val requestedPeers: List<String> = emptyList(),
    val acceptedPeers: List<String> = emptyList(),
    val onStagePeers: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<GetRoomStageStateResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            GetRoomStageStateResponse::class,
            listOf(
                repeated(1, "requested_peers", ProtoAdapter.STRING) { it.requestedPeers },
                repeated(2, "accepted_peers", ProtoAdapter.STRING) { it.acceptedPeers },
                repeated(3, "on_stage_peers", ProtoAdapter.STRING) { it.onStagePeers },
            ),
        ) { v, u -> GetRoomStageStateResponse(v.list(1), v.list(2), v.list(3), u) }
    }
}

class GetWaitingRoomRequestsResponse(
    val requests: List<WaitingRoomRequest> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<GetWaitingRoomRequestsResponse>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            GetWaitingRoomRequestsResponse::class,
            listOf(repeated(1, "requests", WaitingRoomRequest.ADAPTER) { it.requests }),
        ) { v, u -> GetWaitingRoomRequestsResponse(v.list(1), u) }
    }
}
