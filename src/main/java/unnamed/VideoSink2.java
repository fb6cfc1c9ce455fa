package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Peer of Media3's DefaultAnalyticsCollector: its clock, media-period queue tracker (controller)
 * and player (session); postEvent hands an event to every listener.
 */
public class VideoSink2 {
    public final ClientFactory clock;
    public final PeriodQueueTracker controller = new PeriodQueueTracker();
    public SessionState session;
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public int lastEventFlag = -1;

    public VideoSink2(ClientFactory clock) {
        this.clock = clock;
    }

    public long createEventId() {
        return clock.elapsedRealtime();
    }

    public void postEvent(long eventTime, int eventFlag, NullCheckConsumer event) {
        lastEventFlag = eventFlag;
        for (Object listener : listeners) event.invoke(listener);
    }
}
