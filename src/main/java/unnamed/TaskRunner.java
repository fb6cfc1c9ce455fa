/*
 * Runs tasks from many named queues on a shared thread pool. nextTask picks a task that is due
 * from readyQueues, moves its queue to busyQueues and returns it. When nothing is due, one thread
 * waits on this object until the earliest due time and the others return null. runTask executes a
 * task under its name, and endTask returns the queue, rescheduling if asked. nextTask, endTask and
 * kickQueue change the shared lists without locking and call wait or notify, so callers must hold
 * this object's monitor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public final class TaskRunner {
    public static final TaskRunner INSTANCE;
    public static final Logger logger;
    public final TaskRunnable kickRunnable;
    public final ArrayList readyQueues;
    public final ArrayList busyQueues;
    public final TaskRunnerBackend backend;
    public int nextQueueName;
    public long idleAtNanos;
    public boolean busy;

    /**
     * Renames the current thread to the task's name while the task runs, then ends the task under
     * the runner's lock. If the task throws, it is ended with -1 so it is not rescheduled, the
     * thread name is restored and the throwable propagates.
     */
    public static final void runTask(final TaskRunner taskRunner, final QueuedTask task) {
        byte[] identifier;
        identifier = ThreadUtils.EMPTY_BYTE_ARRAY;
        final Thread currentThread = Thread.currentThread();
        final String originalName = currentThread.getName();
        final String value = task.name;
        currentThread.setName(value);
        final long endTask;
        try {
            // The returned value is the delay handed to reschedule; -1 tells endTask not to run
            // the task again.
            endTask = task.execute();
        } catch (Throwable e) {
            synchronized (taskRunner) {
                taskRunner.endTask(task, -1L);
            }
            currentThread.setName(originalName);
            throw e;
        }
        synchronized (taskRunner) {
            taskRunner.endTask(task, endTask);
        }
        currentThread.setName(originalName);
    }

    /**
     * The task must be its queue's active task, or the check fails. endTask clears the active slot
     * and any pending cancel request and removes the queue from busyQueues. It re-adds the queue
     * to readyQueues only if future tasks remain.
     */
    public final void endTask(final QueuedTask activeTask, final long n) {
        final byte[] emptyBytes = ThreadUtils.EMPTY_BYTE_ARRAY;
        final TaskQueue queue = activeTask.queue;
        if (queue.activeTask == activeTask) {
            final boolean cancelRequested = queue.cancelRequested;
            queue.cancelRequested = false;
            queue.activeTask = null;
            this.busyQueues.remove(queue);
            // The task is rescheduled only when the run returned a delay other than -1, no cancel
            // was requested during the run and the queue is not cancelable.
            if (n != -1L && !cancelRequested && !queue.cancelable) {
                queue.reschedule(activeTask, n, true);
            }
            // This check comes after rescheduling, so a task that was just put back makes the
            // queue ready again.
            if (!queue.futureTasks.isEmpty()) {
                this.readyQueues.add(queue);
            }
            return;
        }
        Logger2.failCheck("Check failed.");
    }

    public final QueuedTask nextTask() {
        byte[] identifier;
        identifier = ThreadUtils.EMPTY_BYTE_ARRAY;
        // The method loops so that after a timed wait it scans the queues again.
        while (true) {
            final ArrayList readyQueues = this.readyQueues;
            if (readyQueues.isEmpty()) {
                return null;
            }
            final long nanoTime = System.nanoTime();
            final int size = readyQueues.size();
            QueuedTask nextTask = null;
            boolean multipleReady = false;
            long min = Long.MAX_VALUE;
            int n = 0;
            while (n < size) {
                // Only the first future task of each queue is examined; later tasks in the same
                // queue wait behind it.
                final QueuedTask task2 = (QueuedTask) ((TaskQueue) readyQueues.get(n)).futureTasks.get(0);
                ++n;
                // The remaining delay is clamped at 0, and positive delays feed min, the soonest
                // wake-up. For example, heads due in 3 ms and 7 ms give min = 3 ms.
                final long max = Math.max(0L, task2.nextExecuteAtNanos - nanoTime);
                if (max > 0L) {
                    min = Math.min(max, min);
                }
                else {
                    // More than one task is ready to run now.
                    if (nextTask != null) {
                        multipleReady = true;
                        break;
                    }
                    nextTask = task2;
                }
            }
            final ArrayList busyQueues = this.busyQueues;
            if (nextTask != null) {
                final byte[] emptyBytes = ThreadUtils.EMPTY_BYTE_ARRAY;
                nextTask.nextExecuteAtNanos = -1L;
                final TaskQueue queue = nextTask.queue;
                queue.futureTasks.remove(nextTask);
                // The queue leaves readyQueues while its task runs, and kickQueue skips queues
                // with an active task, so no second task from the same queue starts meanwhile.
                readyQueues.remove(queue);
                queue.activeTask = nextTask;
                busyQueues.add(queue);
                // Another worker is started when more due tasks were seen, or when no thread is
                // waiting and other queues are still pending, so they are not left unserved.
                if (multipleReady || (!this.busy && !readyQueues.isEmpty())) {
                    final TaskRunnable kickRunnable = this.kickRunnable;
                    ((ThreadPoolExecutor)this.backend.executor).execute(kickRunnable);
                }
                return nextTask;
            }
            // Another thread is already waiting. It is woken only if this scan found an earlier
            // deadline than the one it waits for, and this thread then returns null.
            if (this.busy) {
                if (min < this.idleAtNanos - nanoTime) {
                    this.notify();
                }
                return null;
            }
            this.busy = true;
            // idleAtNanos records when the waiter will wake, so later callers can check whether
            // their deadline comes sooner.
            this.idleAtNanos = nanoTime + min;
            try {
                // Splits the delay for wait(millis, nanos); for example, 3,500,000 ns becomes 3 ms
                // and 500,000 ns.
                final long millis = min / 1000000L;
                final long nanos = min - 1000000L * millis;
                if (millis > 0L || min > 0L) {
                    this.wait(millis, (int) nanos);
                }
            }
            catch (final InterruptedException ex) {
                // On interrupt every queue is cancelled, busy ones first, and ready queues left
                // with no future tasks are removed.
                int n2 = busyQueues.size() - 1;
                while (-1 < n2) {
                    ((TaskQueue) busyQueues.get(n2)).cancelAll();
                    --n2;
                }
                for (int n3 = readyQueues.size() - 1; -1 < n3; --n3) {
                    final TaskQueue taskQueue = (TaskQueue) readyQueues.get(n3);
                    taskQueue.cancelAll();
                    if (taskQueue.futureTasks.isEmpty()) {
                        readyQueues.remove(n3);
                    }
                }
            }
            finally {
                // busy is always cleared, so a later scan or another thread can become the waiter.
                this.busy = false;
            }
        }
    }

    /**
     * Brings a queue up to date after its tasks change. An idle queue joins readyQueues once if it
     * has future tasks and leaves it if it has none, while a queue with a running task is left for
     * endTask. Then the waiting thread is notified, or, if no thread is waiting, a worker is
     * started.
     */
    public final void kickQueue(final TaskQueue taskQueue) {
        final byte[] emptyBytes = ThreadUtils.EMPTY_BYTE_ARRAY;
        if (taskQueue.activeTask == null) {
            if (taskQueue.futureTasks.isEmpty()) {
                this.readyQueues.remove(taskQueue);
            }
            else {
                final ArrayList readyQueues = this.readyQueues;
                if (!readyQueues.contains(taskQueue)) {
                    readyQueues.add(taskQueue);
                }
            }
        }
        if (this.busy) {
            this.notify();
            return;
        }
        final TaskRunnable kickRunnable = this.kickRunnable;
        ((ThreadPoolExecutor)this.backend.executor).execute(kickRunnable);
    }

    public final TaskQueue newQueue() {
        final int nextQueueName;
        // Numbers count up from 10000 under the lock, so each queue gets a distinct number.
        synchronized (this) {
            nextQueueName = this.nextQueueName;
            this.nextQueueName = nextQueueName + 1;
        }
        return new TaskQueue(this, MessageFormatter.formatName(nextQueueName, ""));
    }

    static {
        final String string = HashCombiner.concat(new StringBuilder(), ThreadUtils.NAME, " TaskRunner");
        final boolean daemon = true;
        final NamedThreadFactory namedThreadFactory = new NamedThreadFactory(string, daemon);
        final TaskRunnerBackend backend = new TaskRunnerBackend();
        // With zero core threads and a SynchronousQueue, each submit reuses an idle thread or
        // creates a new one without bound. Idle threads exit after 60 seconds.
        backend.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), namedThreadFactory);
        INSTANCE = new TaskRunner(backend);
        final Logger taskRunnerLogger = Logger.getLogger(TaskRunner.class.getName());
        logger = taskRunnerLogger;
    }

    public TaskRunner(final TaskRunnerBackend backend) {
        this.backend = backend;
        this.nextQueueName = 10000;
        this.busyQueues = new ArrayList();
        this.readyQueues = new ArrayList();
        this.kickRunnable = new TaskRunnable(14, this);
    }
}
