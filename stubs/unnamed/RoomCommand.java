package unnamed;

/**
 * Stand-in for the live-room client's room socket commands: each has the event id the room socket
 * tags it with (the stand-in service's ids; GET_WAITING_ROOM_REQUESTS and JOIN_ROOM match
 * BroadcastKind and SocketEvent).
 */
public enum RoomCommand {
    GET_WAITING_ROOM_REQUESTS(202),
    JOIN_ROOM(210),
    LEAVE_ROOM(213);

    public final int code;

    RoomCommand(int code) {
        this.code = code;
    }
}
