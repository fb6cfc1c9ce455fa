package unnamed;

/**
 * The origin of an error notification: the handler it names (DispatchRunnable 2).
 */
public final class ErrorSource {
    public final Object handler;

    public ErrorSource(Object handler) {
        this.handler = handler;
    }
}
