/*
 * Stand-ins for the live-room client library's room broadcast message (RoomMessage: a type and a
 * JSON payload, as SocketEventSuspendLambda decodes it) and the room socket's peer media and stage
 * events, with the stand-in service's ids.
 */
package unnamed

import com.squareup.wire.ProtoAdapter
import okio.ByteString

/** A message broadcast to the room: its type and its payload (JSON text). */
class RoomMessage(
    val type: String = "",
    val payload: ByteString = ByteString.EMPTY,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<RoomMessage>(ADAPTER, unknownFields) {
    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            RoomMessage::class,
            listOf(
                StandInField<RoomMessage>(1, "type", ProtoAdapter.STRING, false) { it.type },
                StandInField<RoomMessage>(2, "payload", ProtoAdapter.BYTES, false) { it.payload },
            ),
        ) { v, u -> RoomMessage(v.string(1), v.bytes(2), u) }
    }
}

/**
 * A peer's microphone or stage status changed (the payload is the peer's PeerInfo), or who speaks
 * now (a RoomPeersInfoResponse of the peers whose microphone is on).
 */
enum class PeerMediaEvent(@JvmField val code: Int) {
    PEER_AUDIO_MUTED(240),
    PEER_AUDIO_UNMUTED(241),
    PEER_STAGE_STATUS(242),
    ACTIVE_SPEAKERS(243),
}
