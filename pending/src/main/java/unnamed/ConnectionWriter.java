/*
 * Adapts a stream interface onto a WriteQueue that attachSink creates from the sink, the scheduler
 * and the executor inherited from AbstractStream. attachSink must run before start, close and
 * queueSize, because they use the queue without checking for one, and setRequest and setCallback
 * must run before sendWindowUpdate. Starting, flushing, window updates and incoming frames are
 * each wrapped in a task object and handed to the executor, while flush itself does nothing.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ConnectionWriter extends AbstractStream {
    public WriteQueue queue;
    public Listener callback;
    public Headers request;
    public final TextureFactory scheduler;

    public ConnectionWriter(TextureFactory scheduler, TaskExecutor executor) {
        super(executor);
        this.scheduler = scheduler;
    }

    @Override
    public synchronized void close() {
        WriteQueue queue = this.queue;
        // getClass() is called only so that a missing queue throws NullPointerException before
        // shutdown is tried.
        queue.getClass();
        queue.shutdown();
        super.close();
    }

    @Override
    public int queueSize() {
        WriteQueue queue = this.queue;
        queue.getClass();
        int size;
        // The lock is taken on the queue object, not on this writer, while the deque size is read.
        synchronized (queue) {
            size = ((ArrayDeque) queue.items).size();
        }
        return size;
    }

    @Override
    public void sendWindowUpdate(int streamId, long windowSizeIncrement) {
        Headers request = this.request;
        request.getClass();
        // The callback is not passed to the task, but is checked so that a missing setCallback
        // fails here on the calling thread.
        callback.getClass();
        ((TaskExecutor) executor).execute(new WindowUpdateTask(this, streamId, request, windowSizeIncrement), true);
    }

    @Override
    public void flush() {
    }

    @Override
    public void setRequest(Headers request, boolean endOfStream) {
        // endOfStream is ignored, and only the headers are kept for later window updates.
        this.request = request;
    }

    @Override
    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    @Override
    public void attachSink(Sink sink) {
        TaskExecutor executor = (TaskExecutor)this.executor;
        TextureFactory scheduler = this.scheduler;
        // Any earlier queue is replaced here without being shut down.
        queue = new WriteQueue(scheduler, sink, executor);
    }

    @Override
    public void start() {
        this.queue.getClass();

        TaskExecutor executor = (TaskExecutor) this.executor;
        WriteQueue queue = this.queue;
        // The queue, not this writer, is what this task receives.
        executor.execute(new Task(2, queue), true);
    }

    @Override
    public void flushQueue() {
        ((TaskExecutor) executor).execute(new Task(1, this), true);
    }

    @Override
    public void handleFrame(PooledTexture frame) {
        ((TaskExecutor) executor).execute(new DataTask(5, this, frame), true);
    }
}
