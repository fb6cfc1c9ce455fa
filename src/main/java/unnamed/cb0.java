package unnamed;

/**
 * Media3 DefaultAnalyticsCollector under its obfuscated members: M() is the current event time,
 * N(time, flag, event) sends an event to every listener.
 */
public final class cb0 extends VideoSink2 {
    public cb0(ClientFactory clock) {
        super(clock);
    }

    public long M() {
        return createEventId();
    }

    public void N(long eventTime, int eventFlag, ListenerEvent event) {
        lastEventFlag = eventFlag;
        for (Object listener : listeners) event.invoke(listener);
    }
}
