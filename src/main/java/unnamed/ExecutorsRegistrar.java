package unnamed;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Peer of Firebase's ExecutorsRegistrar under its obfuscated fields: the shared background (a),
 * lightweight (b) and blocking (c) executors, each made on first use with its thread priority.
 */
public final class ExecutorsRegistrar {
    public static final Lazy<ScheduledExecutorService> a = new Lazy<>(() ->
            Executors.newScheduledThreadPool(4, new PrioritizedThreadFactory("Firebase Background", 10, null)));
    public static final Lazy<ScheduledExecutorService> b = new Lazy<>(() ->
            Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()),
                    new PrioritizedThreadFactory("Firebase Lite", 0, null)));
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>(() ->
            Executors.newScheduledThreadPool(4, new PrioritizedThreadFactory("Firebase Blocking", 11, null)));

    private ExecutorsRegistrar() {
    }
}
