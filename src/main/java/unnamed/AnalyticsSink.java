package unnamed;

/**
 * Media3's DefaultAnalyticsCollector under the member names ActionRunnable 3 uses:
 * currentEventTime and sendEvent are VideoSink2's createEventId and postEvent.
 */
public final class AnalyticsSink extends VideoSink2 {
    public AnalyticsSink(ClientFactory clock) {
        super(clock);
    }

    public long currentEventTime() {
        return createEventId();
    }

    public void sendEvent(long eventTime, int eventFlag, NullCheckConsumer event) {
        postEvent(eventTime, eventFlag, event);
    }
}
