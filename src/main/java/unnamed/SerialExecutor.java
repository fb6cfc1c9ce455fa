/*
 * Queues tasks in submission order and passes them to the wrapped executor through runNext, which
 * takes the head of the queue under lock and records it in active. execute wraps each task in an
 * ActionRunnable given this executor, and calls runNext itself only while active is null.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable active;
    public final Executor executor;
    public final ArrayDeque tasks = new ArrayDeque();
    public final Object lock = new Object();

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public final void runNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            // An empty queue sets active back to null, so the next execute hands its task on at
            // once.
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new ActionRunnable(0, this, runnable));
            if (this.active == null) {
                runNext();
            }
        }
    }
}
