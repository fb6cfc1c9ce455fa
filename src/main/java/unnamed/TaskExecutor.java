package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Runs the compositor's tasks on its executor (media3 VideoFrameProcessingTaskExecutor); a task
 * that throws is reported to the error listener.
 */
public final class TaskExecutor {
    public final ExecutorService executor;
    public final boolean shutdownExecutor;
    public final CallbackTask errorListener;

    public TaskExecutor(ExecutorService executor, boolean shutdownExecutor, CallbackTask errorListener) {
        this.executor = executor;
        this.shutdownExecutor = shutdownExecutor;
        this.errorListener = errorListener;
    }

    public void submit(Runnable task, boolean highPriority) {
        executor.submit(() -> {
            try {
                task.run();
            } catch (Exception exception) {
                errorListener.onError(exception);
            }
        });
    }
}
