package unnamed;

/**
 * A dialog session transition: target, session id, time, reason and extra data.
 */
public final class TransitionEvent {
    public final Object target;
    public final Object id;
    public final long timestamp;
    public final int reason;
    public final Object extra;

    public TransitionEvent(Object target, Object id, long timestamp, int reason, Object extra) {
        this.target = target;
        this.id = id;
        this.timestamp = timestamp;
        this.reason = reason;
        this.extra = extra;
    }
}
