package unnamed;

/**
 * A datatransport scheduler step that stores the decorated event for its transport context (kind
 * 1), run by DefaultScheduler (yd0) as one critical section.
 */
public final class PersistEventTask implements Runnable {
    public final yd0 scheduler;
    public final TransportContext transportContext;
    public final wh event;
    public final int kind;

    public PersistEventTask(yd0 scheduler, TransportContext transportContext, wh event, int kind) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        scheduler.d.persist(transportContext, event);
    }
}
