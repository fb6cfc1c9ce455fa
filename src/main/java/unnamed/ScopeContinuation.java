/*
 * Wraps a ScopeCoroutine in ScopeBase and adds no behaviour of its own.
 */
package unnamed;

import kotlinx.coroutines.internal.ScopeCoroutine;

public final class ScopeContinuation extends ScopeBase {
    public ScopeContinuation(ScopeCoroutine coroutine) {
        super(coroutine);
    }
}
