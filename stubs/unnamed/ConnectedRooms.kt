/*
 * Stand-ins for the live-room client library's connected-meetings models: a connected room (a
 * breakout or parent meeting the peer may switch to), the room as the room socket sends it
 * (Wire, proto3, every field optional), and the handler the app gives for switching meetings.
 */
package unnamed

import com.squareup.wire.ProtoAdapter
import okio.ByteString

/** Switches to meetingId with authToken; returns the error, or null on success. */
typealias SwitchMeetingHandler = suspend (meetingId: String, authToken: String) -> Any?

/** A connected room and its participants. */
data class ConnectedRoom(
    val id: String,
    val title: String,
    val participants: List<ConnectedMeetingParticipant>,
)

/** A participant of a connected room as the room socket sends it. */
class ConnectedParticipantPayload(
    val id: String? = null,
    val custom_participant_id: String? = null,
    val preset_id: String? = null,
    val display_name: String? = null,
    val display_picture_url: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ConnectedParticipantPayload>(ADAPTER, unknownFields) {
    fun toParticipant() = ConnectedMeetingParticipant(
        id ?: "",
        custom_participant_id ?: "",
        preset_id ?: "",
        display_name ?: "",
        display_picture_url ?: "",
    )

    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ConnectedParticipantPayload::class,
            listOf(
                StandInField(1, "id", ProtoAdapter.STRING, false) { it.id },
                StandInField(2, "custom_participant_id", ProtoAdapter.STRING, false) { it.custom_participant_id },
                StandInField(3, "preset_id", ProtoAdapter.STRING, false) { it.preset_id },
                StandInField(4, "display_name", ProtoAdapter.STRING, false) { it.display_name },
                StandInField(5, "display_picture_url", ProtoAdapter.STRING, false) { it.display_picture_url },
            ),
        ) { v, u -> ConnectedParticipantPayload(v.stringOrNull(1), v.stringOrNull(2), v.stringOrNull(3), v.stringOrNull(4), v.stringOrNull(5), u) }
    }
}

/** A connected room as the room socket sends it. */
class ConnectedRoomPayload(
    val id: String? = null,
    val title: String? = null,
    val participants: List<ConnectedParticipantPayload> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : StandInMessage<ConnectedRoomPayload>(ADAPTER, unknownFields) {
    fun toConnectedRoom() = ConnectedRoom(id ?: "", title ?: "", participants.map { it.toParticipant() })

    companion object {
        @JvmField
        val ADAPTER = StandInAdapter(
            ConnectedRoomPayload::class,
            listOf(
                StandInField(1, "id", ProtoAdapter.STRING, false) { it.id },
                StandInField(2, "title", ProtoAdapter.STRING, false) { it.title },
                StandInField(3, "participants", ConnectedParticipantPayload.ADAPTER, true) { it.participants },
            ),
        ) { v, u -> ConnectedRoomPayload(v.stringOrNull(1), v.stringOrNull(2), v.list(3), u) }
    }
}
