package unnamed;

import java.util.concurrent.TimeoutException;

/**
 * Guava TimeoutFuture.TimeoutFutureException: the failure of a future that timed out.
 */
public final class FutureTimeoutException extends TimeoutException {
    public FutureTimeoutException(String message) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
