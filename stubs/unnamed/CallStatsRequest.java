package unnamed;

/** Stand-in for the live-room client's call-stats request: when it was made and the event data it carries. */
public final class CallStatsRequest {
    public static final Companion Companion = new Companion();

    public final Timestamp timestamp;
    public final SettingsHolder data;

    public CallStatsRequest(Timestamp timestamp, SettingsHolder data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    /** The companion of the serializable class. */
    public static final class Companion {
        private Companion() {
        }
    }
}
