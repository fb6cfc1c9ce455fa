package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

/**
 * Guava's InterruptibleTask (TrustedFutureInterruptibleTask) as InterruptibleFutureTask runs it: it
 * holds null before the run, the running thread during it, a Waiter while a canceller interrupts
 * that thread, DONE while the runner waits (parked) for that interrupt to finish, and INTERRUPTED
 * once the run or the interrupt is over. The callable's result or exception completes the future.
 */
public final class FutureRunner extends AtomicReference<Runnable> implements Runnable {
    public static final Runnable DONE = () -> { };
    public static final Runnable INTERRUPTED = () -> { };
    private static final int MAX_BUSY_WAIT_SPINS = 1000;

    public final InterruptibleFutureTask task;
    public final Callable callable;

    public FutureRunner(InterruptibleFutureTask task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        Thread currentThread = Thread.currentThread();
        if (!compareAndSet(null, currentThread)) {
            return;
        }
        boolean run = !task.isDone();
        Object result = null;
        Throwable error = null;
        try {
            if (run) {
                result = callable.call();
            }
        } catch (Throwable t) {
            error = t;
        } finally {
            if (!compareAndSet(currentThread, INTERRUPTED)) {
                waitForInterrupt(currentThread);
            }
            if (run) {
                if (error == null) {
                    if (FutureBase.atomicHelper.casValue(task, null, result == null ? FutureBase.NULL_RESULT : result)) {
                        FutureBase.complete(task);
                    }
                } else {
                    task.setException(error);
                }
            }
        }
    }

    /** A canceller is interrupting this thread: wait until it is done, keeping its interrupt. */
    private void waitForInterrupt(Thread currentThread) {
        boolean restoreInterruptedBit = false;
        int spinCount = 0;
        Runnable state = get();
        Waiter waiter = null;
        while (state instanceof Waiter || state == DONE) {
            if (state instanceof Waiter) {
                waiter = (Waiter) state;
            }
            spinCount++;
            if (spinCount > MAX_BUSY_WAIT_SPINS) {
                if (state == DONE || compareAndSet(state, DONE)) {
                    restoreInterruptedBit = Thread.interrupted() || restoreInterruptedBit;
                    LockSupport.park(waiter);
                }
            } else {
                Thread.yield();
            }
            state = get();
        }
        if (restoreInterruptedBit) {
            currentThread.interrupt();
        }
    }

    @Override
    public String toString() {
        Runnable state = get();
        String running;
        if (state == INTERRUPTED) {
            running = "running=[DONE]";
        } else if (state instanceof Waiter) {
            running = "running=[INTERRUPTED]";
        } else if (state instanceof Thread) {
            running = "running=[RUNNING ON " + ((Thread) state).getName() + "]";
        } else {
            running = "running=[NOT STARTED YET]";
        }
        return running + ", " + callable;
    }
}
