package unnamed;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

/**
 * Peer of Firebase's CustomThreadFactory: each thread sets its priority and StrictMode policy,
 * then runs the task (ActionRunnable 12).
 */
public final class PrioritizedThreadFactory implements ThreadFactory {
    public final String prefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    private int count;

    public PrioritizedThreadFactory(String prefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.prefix = prefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        return new Thread(new ActionRunnable(12, this, runnable), prefix + " Thread #" + count++);
    }
}
