/*
 * Executor that posts each command to a Handler, by default one on the main looper, so commands
 * run on that looper's thread in the order they were posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public MainThreadExecutor(int type) {
        this.kind = type;
        // The Handler is bound to the main looper whatever thread builds the executor.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public MainThreadExecutor(Handler handler, int type) {
        this.kind = type;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // Kinds 0 and 1 ignore what post returns. Any other kind rejects a null command and throws
        // RejectedExecutionException when post returns false, which Handler does when its looper
        // is quitting.
        switch (kind) {
            case 0:
                handler.post(command);
                break;
            case 1:
                handler.post(command);
                break;
            case 2:
                command.getClass();
                if (!handler.post(command)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                break;
            default:
                command.getClass();
                if (!handler.post(command)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                break;
        }
    }
}
