package unnamed;

/**
 * Stand-in for the live-room client's call-stats "call joined" event: the device, who joined
 * (user and peer id), the room and the call type; appId is filled in from the client's config
 * before sending.
 */
public final class CallStatsEvent {
    public static final Companion Companion = new Companion();

    public final DeviceInfo deviceInfo;
    public final String userId;
    public final String peerId;
    public final String roomUuid;
    public final String callType;
    public String appId;

    public CallStatsEvent(DeviceInfo deviceInfo, String userId, String peerId, String roomUuid, String callType) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.peerId = peerId;
        this.roomUuid = roomUuid;
        this.callType = callType;
    }

    /** The companion of the serializable class. */
    public static final class Companion {
        private Companion() {
        }
    }
}
