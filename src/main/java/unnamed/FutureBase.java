/*
 * A future whose outcome is written once into value by compare-and-set, so the first of
 * setException, cancel or a subclass's own set wins and later attempts return false. The winner
 * then calls complete, which opens the latch that get waits on, lets an Interruptible future
 * interrupt its runner, and hands each queued listener to its executor. get turns the stored state
 * back into a value or an exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Peer of Guava's / androidx.concurrent's AbstractFuture: value is set once through
 * atomicHelper.casValue (null means not yet set, NULL_RESULT a null result, a Failure an
 * exception, a CancelledResult a cancellation), then complete() releases waiters, runs an
 * Interruptible's after-done step and runs the listeners.
 */
public abstract class FutureBase implements Future<Object> {
    /**
     * Stands for a null result, because null in value means still pending; result maps it back to
     * null.
     */
    public static final Object NULL_RESULT = new Object();
    public static final AtomicHelper atomicHelper = new AtomicHelper();

    public volatile Object value;
    /**
     * Released once, in complete; get waits on it rather than on value, so isDone can be true a
     * moment before a blocked get returns.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();

    public static void complete(FutureBase future) {
        future.done.countDown();
        if (future instanceof Interruptible) {
            ((Interruptible) future).interruptRunner();
        }
        // Listeners are copied and cleared under the lock, then run outside it, so a listener
        // added meanwhile is either in this copy or finds value already set and runs itself.
        List<Runnable> pending;
        synchronized (future.listeners) {
            pending = new ArrayList<>(future.listeners);
            future.listeners.clear();
        }
        for (Runnable listener : pending) listener.run();
    }

    public void addListener(Runnable listener, Executor executor) {
        // Each listener is wrapped so it runs on its executor, both when queued and when run at
        // once.
        Runnable task = () -> executor.execute(listener);
        synchronized (listeners) {
            // Checked under the same lock that complete drains with, which keeps a listener from
            // being queued after the drain and then never run.
            if (value == null) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    public boolean setException(Throwable throwable) {
        if (atomicHelper.casValue(this, null, new Failure(throwable))) {
            complete(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (atomicHelper.casValue(this, null, new CancelledResult(mayInterruptIfRunning, new CancellationException("Future.cancel() was called.")))) {
            complete(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean isCancelled() {
        return value instanceof CancelledResult;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) throw new TimeoutException();
        return result();
    }

    private Object result() throws ExecutionException {
        Object current = value;
        if (current instanceof CancelledResult) {
            CancellationException exception = new CancellationException("Task was cancelled.");
            exception.initCause(((CancelledResult) current).cause);
            throw exception;
        }
        if (current instanceof Failure) {
            Throwable exception = ((Failure) current).exception;
            // A failure that is itself a CancellationException is thrown as is rather than wrapped
            // in ExecutionException.
            if (exception instanceof CancellationException) throw (CancellationException) exception;
            throw new ExecutionException(exception);
        }
        return current == NULL_RESULT ? null : current;
    }

    /** Guava's pendingToString: what a pending future adds to its description (nothing here). */
    public String describeState() {
        return null;
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<FutureBase, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(FutureBase.class, Object.class, "value");

        public boolean casValue(FutureBase future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }
}
