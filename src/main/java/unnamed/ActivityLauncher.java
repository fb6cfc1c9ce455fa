package unnamed;

import androidx.activity.result.ActivityResultRegistry;

/**
 * An activity's result registry with the dispatcher its synchronous results are posted through
 * (ActionRunnable 9).
 */
public final class ActivityLauncher {
    public final ActivityResultRegistry registry;
    public final Dispatcher dispatcher;

    public ActivityLauncher(ActivityResultRegistry registry, Dispatcher dispatcher) {
        this.registry = registry;
        this.dispatcher = dispatcher;
    }

    public interface Dispatcher {
        void dispatch(Runnable task);
    }
}
