package unnamed;

/**
 * The object a MessageHandler's message is handled for (BackgroundTask 2).
 */
public final class HandlerTarget {
    public final Object target;

    public HandlerTarget(Object target) {
        this.target = target;
    }
}
