package unnamed;

import java.util.ArrayList;

/**
 * Peer of OkHttp's TaskQueue: tasks of one queue run one at a time, in order of their scheduled
 * time. cancelable marks a queue that is shut down (its tasks are not rescheduled);
 * cancelRequested asks to cancel the task now running. Callers hold the TaskRunner's lock.
 */
public final class TaskQueue {
    public final TaskRunner taskRunner;
    public final String name;
    public boolean cancelable;
    public QueuedTask activeTask;
    public final ArrayList futureTasks = new ArrayList();
    public boolean cancelRequested;

    public TaskQueue(TaskRunner taskRunner, String name) {
        this.taskRunner = taskRunner;
        this.name = name;
    }

    /**
     * Puts task in the queue to run delayNanos from now, keeping the queue sorted by run time. A
     * task already waiting keeps the earlier of its two times. Returns true when it became the
     * first task, so the runner has to be woken.
     */
    public final boolean reschedule(QueuedTask task, long delayNanos, boolean recurrence) {
        task.initQueue(this);
        long now = System.nanoTime();
        long executeNanoTime = now + delayNanos;
        int existingIndex = this.futureTasks.indexOf(task);
        if (existingIndex != -1) {
            if (task.nextExecuteAtNanos <= executeNanoTime) {
                return false;
            }
            this.futureTasks.remove(existingIndex);
        }
        task.nextExecuteAtNanos = executeNanoTime;
        int insertAt = -1;
        for (int i = 0; i < this.futureTasks.size(); i++) {
            if (((QueuedTask) this.futureTasks.get(i)).nextExecuteAtNanos - now > delayNanos) {
                insertAt = i;
                break;
            }
        }
        if (insertAt == -1) {
            insertAt = this.futureTasks.size();
        }
        this.futureTasks.add(insertAt, task);
        return insertAt == 0;
    }

    /**
     * Drops every waiting cancelable task and asks the running one, when cancelable, to stop.
     * Returns true when a waiting task was dropped.
     */
    public final boolean cancelAll() {
        QueuedTask active = this.activeTask;
        if (active != null && active.cancelable) {
            this.cancelRequested = true;
        }
        boolean tasksCanceled = false;
        for (int i = this.futureTasks.size() - 1; i >= 0; i--) {
            if (((QueuedTask) this.futureTasks.get(i)).cancelable) {
                this.futureTasks.remove(i);
                tasksCanceled = true;
            }
        }
        return tasksCanceled;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
