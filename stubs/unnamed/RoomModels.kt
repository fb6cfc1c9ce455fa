/*
 * Stand-ins for the live-room client library's room models that its room socket handler builds
 * from the socket's replies: a peer of the room, the stage's three peer lists, and a waitlisted
 * participant's details.
 */
package unnamed

/** A peer in the room. */
data class RoomPeer(
    val peerId: String,
    val userId: String,
    val displayName: String,
    val stageType: Int,
    val customParticipantId: String?,
    val presetName: String?,
    val picture: String?,
)

fun PeerInfo.toConnectionEvent(): RoomPeer = RoomPeer(
    peer_id,
    user_id,
    display_name,
    stage_type,
    custom_participant_id.ifEmpty { null },
    preset_name.ifEmpty { null },
    display_picture_url.ifEmpty { null },
)

/** Peers that asked to join the stage, that were accepted, and that are on it. */
data class RoomStageState(
    val requestedPeers: List<String>,
    val acceptedPeers: List<String>,
    val onStagePeers: List<String>,
)

/** A participant in the waiting room. */
data class ParticipantDetails(
    val peerId: String,
    val userId: String,
    val displayName: String,
    val picture: String?,
    val customParticipantId: String?,
    val presetName: String?,
)
