package unnamed;

/**
 * A datatransport scheduler step under its obfuscated name; kind 1 stores the decorated event for
 * its transport context.
 */
public final class ho implements Runnable {
    public final DefaultScheduler scheduler;
    public final oi transportContext;
    public final EventInternal event;
    public final int kind;

    public ho(DefaultScheduler scheduler, oi transportContext, EventInternal event, int kind) {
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
