package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Lifecycle handle for a coroutine: start, cancel, join, completion callbacks and child jobs.
 */
public interface Job extends CoroutineContextElement {
    void cancel(CancellationException cancellationException);

    Handle invokeOnCompletion(Callback handler);

    Handle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Callback handler);

    Object join(Continuation2 continuation);

    Sequence children();
    
    ChildJob attachChild(ContextKey child);
    
    CancellationException getCancellationException();
    
    boolean isActive();
    
    boolean isCancelled();
    
    boolean start();
    
    boolean isCompleted();
}
