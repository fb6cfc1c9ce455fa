/*
 * Stand-ins for the live-room client library's socket event ids. The room ("sockrates") socket
 * tags every request, reply and broadcast with an int id; the library keeps them in several enums
 * (SFU requests, room requests, broadcasts). The ids here are the stand-in service's: each enum has
 * its own range.
 */
package unnamed

/** SFU (media) requests, by name; RequestCodes.codeOf gives the id. */
enum class RequestKind {
    JOIN_ROOM,
    CREATE_WEBRTC_TRANSPORT,
    PRODUCE,
    CONSUME,
    TOGGLE_PRODUCER,
    TOGGLE_CONSUMER,
    CLOSE_PRODUCER,
    CLOSE_CONSUMER,
    RENEGOTIATE_SESSION_DESCRIPTION,
    AUDIO_ACTIVITY,
    HOST_CONTROL_PEER,
    PEER_JOINED_BROADCAST,
    PEER_LEFT_BROADCAST,
}

object RequestCodes {
    @JvmStatic
    fun codeOf(kind: RequestKind): Int = 100 + kind.ordinal
}

/** Room broadcasts and room-state requests. */
enum class BroadcastKind(val code: Int) {
    GET_ROOM_PEERS_INFO(200),
    GET_ROOM_STAGE_STATE(201),
    GET_WAITING_ROOM_REQUESTS(202),
    BROADCAST_MESSAGE(203),
    BROADCAST_TO_PEERS(204),
}

/** Stage requests. */
enum class RequestType(val code: Int) {
    GET_STAGE_PEERS(300),
    GET_STAGE_REQUESTS(301),
}

/** Messages the room socket pushes. */
enum class MessageKind(val code: Int) {
    WAITING_ROOM_REQUEST_ACCEPTED(400),
    WAITING_ROOM_REQUEST_REJECTED(401),
    BROADCAST_MESSAGE(203),
    BROADCAST_TO_PEERS(204),
}

/** Connected-meetings requests. */
enum class SocketRequestEvent(val id: Int) {
    GET_CONNECTED_ROOMS_DUMP(500),
}

/** Kind of media a host request is about. */
enum class MediaKind {
    Audio,
    Video,
    ScreenShare,
}
