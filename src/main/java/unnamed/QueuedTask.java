package unnamed;

/**
 * Peer of OkHttp's Task: a named unit of work that a TaskQueue runs through the TaskRunner.
 * execute() runs it once and returns the delay in nanoseconds until its next run, or -1 when it
 * is not to run again.
 */
public abstract class QueuedTask {
    public final String name;
    public final boolean cancelable;
    public TaskQueue queue;
    public long nextExecuteAtNanos = -1L;

    public QueuedTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long execute();

    /** Ties the task to its queue; a task belongs to one queue only. */
    public final void initQueue(TaskQueue taskQueue) {
        if (this.queue == taskQueue) {
            return;
        }
        if (this.queue != null) {
            throw new IllegalStateException("task is in multiple queues");
        }
        this.queue = taskQueue;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
