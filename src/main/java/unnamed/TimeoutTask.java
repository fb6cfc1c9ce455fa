package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Guava's TimeoutFuture as its firing runnable (TaskRunnable case 24) uses it: the delegate it
 * waits on, the pending timer, and the AbstractFuture value (null while pending; a SetFuture
 * while forwarding; FailedResult / CancelledResult / NULL or the result once done).
 */
public final class TimeoutTask {
    /** The value of a future that completed with null. */
    public static final Object NULL = new Object();

    public ChainedFuture delegate;
    public Delayed timer;
    public volatile Object value;
    private final List<Runnable> listeners = new ArrayList<>();

    public TimeoutTask(ChainedFuture delegate) {
        this.delegate = delegate;
    }

    public synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    /** The value a done future hands on: its result (NULL for null), failure or cancellation. */
    public static Object getDoneValue(Future future) {
        if (future.isCancelled()) return new CancelledResult(false, null);
        try {
            Object result = future.get();
            return result == null ? NULL : result;
        } catch (ExecutionException error) {
            return new FailedResult(error.getCause() == null ? error : error.getCause());
        } catch (CancellationException error) {
            return new CancelledResult(false, error);
        } catch (InterruptedException error) {
            Thread.currentThread().interrupt();
            return new FailedResult(error);
        } catch (Throwable error) {
            return new FailedResult(error);
        }
    }

    /** Completes the future: drops the delegate and timer and runs the listeners. */
    public static void complete(TimeoutTask future) {
        List<Runnable> toRun;
        synchronized (future) {
            future.delegate = null;
            future.timer = null;
            toRun = new ArrayList<>(future.listeners);
            future.listeners.clear();
        }
        for (Runnable listener : toRun) listener.run();
    }
}
