package unnamed;

import java.util.concurrent.Callable;

/**
 * The work of androidx.core's RequestExecutor.ReplyRunnable (BackgroundTask 1).
 */
public interface ResultCallable extends Callable<Object> {
}
