package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/**
 * Guava InterruptibleTask's Blocker: what the cancelling thread (its owner) puts in a FutureRunner
 * while it interrupts the running thread; the runner waits until it is gone.
 */
public final class Waiter extends AbstractOwnableSynchronizer implements Runnable {
    public final FutureRunner task;

    public Waiter(FutureRunner task) {
        this.task = task;
    }

    public static void setThread(Waiter waiter, Thread owner) {
        waiter.setExclusiveOwnerThread(owner);
    }

    @Override
    public void run() {
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
