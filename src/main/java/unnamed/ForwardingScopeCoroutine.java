package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * kotlinx-coroutines' ScopeCoroutine with its hooks passed on: callerContinuation is the caller's
 * continuation (uCont), onAfterCompletion runs after the coroutine completes (afterCompletion),
 * onAfterResume after it resumes (afterResume).
 */
public abstract class ForwardingScopeCoroutine extends ScopeCoroutine {
    public final Continuation callerContinuation;

    public ForwardingScopeCoroutine(Continuation uCont, CoroutineContext context) {
        super(context, uCont);
        this.callerContinuation = uCont;
    }

    public abstract void onAfterCompletion(Object state);

    public abstract void onAfterResume(Object state);

    @Override
    protected final void afterCompletion(Object state) {
        onAfterCompletion(state);
    }

    @Override
    protected final void afterResume(Object state) {
        onAfterResume(state);
    }
}
