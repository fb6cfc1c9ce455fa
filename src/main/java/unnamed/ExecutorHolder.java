package unnamed;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/**
 * Holds an executor; MAIN is the Play services tasks' main-thread executor.
 */
public final class ExecutorHolder {
    public static final Executor MAIN = TaskExecutors.MAIN_THREAD;

    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
