/*
 * Wraps one TaskCompletionSource, so its owner can complete the task with a result or an exception
 * while others read it or listen for completion.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Peer of a Play services Task that its owner completes: wraps a real TaskCompletionSource's task.
 */
public final class PendingTask {
    public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    public Task<Object> task() {
        return source.getTask();
    }

    public void setResult(Object result) {
        source.setResult(result);
    }

    public void setException(Exception exception) {
        source.setException(exception);
    }

    /**
     * Returns this, so listener registrations can be chained. The listener runs on the given
     * executor once the task completes.
     */
    public PendingTask addListener(Executor executor, OnCompleteListener<Object> listener) {
        source.getTask().addOnCompleteListener(executor, listener);
        return this;
    }
}
