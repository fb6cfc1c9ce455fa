package unnamed;

/**
 * Stand-in for the live-room client's call-stats client: its configuration (the app id events are
 * tagged with) and the sender that delivers requests to the call-stats service.
 */
public final class CallStatsClient {
    public final Config config;
    public final EventSender eventSender;

    public CallStatsClient(Config config, EventSender eventSender) {
        this.config = config;
        this.eventSender = eventSender;
    }

    /** The call-stats configuration. */
    public static final class Config {
        public final String appId;

        public Config(String appId) {
            this.appId = appId;
        }
    }

    /** Delivers one request, stamped with the time it is sent. */
    public interface EventSender {
        void send(CallStatsRequest request, Timestamp sentAt);
    }
}
