package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * kotlinx-coroutines' ScopeCoroutine under its obfuscated name: p is the caller's continuation
 * (uCont), q runs after the coroutine completes (afterCompletion), s after it resumes (afterResume).
 */
public abstract class nz2 extends ScopeCoroutine {
    public final Continuation p;

    public nz2(Continuation uCont, CoroutineContext context) {
        super(context, uCont);
        this.p = uCont;
    }

    public abstract void q(Object state);

    public abstract void s(Object state);

    @Override
    protected final void afterCompletion(Object state) {
        q(state);
    }

    @Override
    protected final void afterResume(Object state) {
        s(state);
    }
}
