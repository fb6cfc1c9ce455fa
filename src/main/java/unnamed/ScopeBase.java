package unnamed;

import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * Base of ScopeContinuation, built from the coroutine it continues.
 */
public abstract class ScopeBase {
    public ScopeBase(ScopeCoroutine coroutine) {
    }
}
