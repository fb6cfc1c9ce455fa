/*
 * A cancellable future that runs a Callable through a FutureRunner held in the volatile runner
 * field. run() executes the runner and then drops it, and describeState reports the runner while
 * it is still set. When the result is a cancellation with interruption, interruptRunner interrupts
 * the thread that is running the task. It coordinates with that thread through atomic swaps on the
 * runner's state, and the runner reference is cleared at the end of the method on every path.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

public final class InterruptibleFutureTask extends FutureBase implements RunnableFuture<Object>, Interruptible {
    public volatile FutureRunner runner;

    public InterruptibleFutureTask(Callable callable) {
        this.runner = new FutureRunner(this, callable);
    }

    // Interrupts the thread running the task when it was cancelled with interruption.
    @Override
    public final void interruptRunner() {
        FutureRunner futureRunner;
        // An interrupt is attempted only for a CancelledResult flagged interrupted while a runner
        // is still present. Otherwise the method just clears the runner.
        if ((this.value instanceof CancelledResult) && ((CancelledResult) this.value).interrupted && (futureRunner = this.runner) != null) {
            Runnable sentinel = FutureRunner.DONE;
            Runnable sentinel2 = FutureRunner.INTERRUPTED;
            Runnable runnable = (Runnable) futureRunner.get();
            Thread thread = runnable instanceof Thread ? (Thread) runnable : null;
            if (thread != null) {
                Waiter waiter = new Waiter(futureRunner);
                Waiter.setThread(waiter, Thread.currentThread());
                // Swapping the running thread for a Waiter marks that an interrupt is under way.
                // If the swap fails, the runner's state no longer holds that thread, and no
                // interrupt is sent.
                if (futureRunner.compareAndSet(thread, waiter)) {
                    try {
                        thread.interrupt();
                    } finally {
                        // Storing INTERRUPTED ends the interrupt phase. If the state had become
                        // DONE in the meantime, the task thread is unparked.
                        if (((Runnable) futureRunner.getAndSet(sentinel2)) == sentinel) {
                            LockSupport.unpark(thread);
                        }
                    }
                }
            }
        }
        this.runner = null;
    }

    @Override
    public final boolean isCancelled() {
        return this.value instanceof CancelledResult;
    }

    @Override
    public final String describeState() {
        FutureRunner futureRunner = this.runner;
        if (futureRunner == null) {
            return super.describeState();
        }
        return "task=[" + futureRunner + "]";
    }

    @Override
    public final void run() {
        FutureRunner futureRunner = this.runner;
        if (futureRunner != null) {
            futureRunner.run();
        }
        // Clearing the field after running makes any later run() call do nothing.
        this.runner = null;
    }
}
