package unnamed;

import java.util.logging.Logger;

/**
 * Google datatransport's DefaultScheduler under obfuscated names: c finds a backend by name, d
 * stores events, e runs a store step as one critical section, f is its logger.
 */
public final class yd0 {
    public static final Logger f = Logger.getLogger("com.google.android.datatransport.runtime.TransportRuntime");

    public final Registry c;
    public final Store d;
    public final Guard e;

    public yd0(Registry c, Store d, Guard e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public interface Registry {
        ql3 a(String backendName);
    }

    public interface Store {
        void persist(oi transportContext, EventInternal event);
    }

    public interface Guard {
        void l(Runnable criticalSection);
    }
}
