package unnamed;

/**
 * Media3 DefaultAnalyticsCollector: generateCurrentPlayerMediaPeriodEventTime() is the current
 * event time, sendEvent(time, flag, event) sends an event to every listener.
 */
public final class DefaultAnalyticsCollector extends VideoSink2 {
    public DefaultAnalyticsCollector(ClientFactory clock) {
        super(clock);
    }

    public long generateCurrentPlayerMediaPeriodEventTime() {
        return createEventId();
    }

    public void sendEvent(long eventTime, int eventFlag, ListenerEvent event) {
        lastEventFlag = eventFlag;
        for (Object listener : listeners) event.invoke(listener);
    }
}
