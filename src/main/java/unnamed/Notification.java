package unnamed;

/**
 * An error event: the timestamped exception and the handler of its source (DispatchRunnable 2).
 */
public final class Notification {
    public final TimestampedException exception;
    public final Object handler;

    public Notification(TimestampedException exception, Object handler) {
        this.exception = exception;
        this.handler = handler;
    }
}
