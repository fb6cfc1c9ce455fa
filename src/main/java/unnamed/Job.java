/*
 * A coroutine job as a CoroutineContext element. It can be started, cancelled and joined, and it
 * reports whether it is active, cancelled or completed. It also lists its children, attaches a
 * child and registers completion handlers.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public interface Job extends CoroutineContext.Element {
    void cancel(CancellationException cancellationException);

    Handle invokeOnCompletion(Function1 handler);

    Handle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler);

    Object join(Continuation continuation);

    Sequence children();
    
    ChildJob attachChild(ContextKey child);
    
    CancellationException getCancellationException();
    
    boolean isActive();
    
    boolean isCancelled();
    
    boolean start();
    
    boolean isCompleted();
}
