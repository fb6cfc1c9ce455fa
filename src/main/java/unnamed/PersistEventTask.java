package unnamed;

/**
 * A datatransport scheduler step that stores the decorated event for its transport context (kind
 * 1), run by DefaultScheduler (DefaultScheduler) as one critical section.
 */
public final class PersistEventTask implements Runnable {
    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;
    public final EventInternal event;
    public final int kind;

    public PersistEventTask(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event, int kind) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        scheduler.eventStore.persist(transportContext, event);
    }
}
