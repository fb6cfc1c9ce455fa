package unnamed;

import java.util.logging.Logger;

/**
 * Google datatransport's DefaultScheduler: backendRegistry finds a backend by name, eventStore
 * stores events, guard runs a store step as one critical section, LOGGER is its logger.
 */
public final class DefaultScheduler {
    public static final Logger LOGGER = Logger.getLogger("com.google.android.datatransport.runtime.TransportRuntime");

    public final Registry backendRegistry;
    public final Store eventStore;
    public final Guard guard;

    public DefaultScheduler(Registry backendRegistry, Store eventStore, Guard guard) {
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    public interface Registry {
        TransportBackend get(String backendName);
    }

    public interface Store {
        void persist(TransportContext transportContext, EventInternal event);
    }

    public interface Guard {
        void runCriticalSection(Runnable criticalSection);
    }
}
