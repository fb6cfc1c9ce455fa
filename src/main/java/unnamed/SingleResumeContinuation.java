/*
 * Continuation wrapper that settles a result once, coordinated through the atomic int
 * _decision$volatile that DECISION_UPDATER updates. If completion arrives in state 0, it only
 * records state 2. In state 1 it dispatches the result to the caller's continuation through its
 * interceptor. Any other state fails the check.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SingleResumeContinuation extends ForwardingScopeCoroutine {
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER;
    private volatile int _decision$volatile;

    @Override
    public final void onAfterCompletion(final Object o) {
        // Completion and resume take the same path.
        this.onAfterResume(o);
    }

    static {
        // The updater requires a volatile int field with exactly this name on this class.
        DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SingleResumeContinuation.class, "_decision$volatile");
    }

    public SingleResumeContinuation(final Continuation2 continuation2, final CoroutineContext continuation) {
        super(continuation2, continuation);
    }

    @Override
    public final void onAfterResume(final Object o) {
        int n;
        // The compare-and-set loop retries if another thread changed the decision between the get
        // and the compareAndSet, so only one outcome takes effect.
        do {
            n = SingleResumeContinuation.DECISION_UPDATER.get(this);
            if (n != 0) {
                // State 1: the result has to be dispatched; any other state means a second resume.
                if (n == 1) {
                    ContinuationUtils.resumeIntercepted(IntrinsicsKt.intercepted(this.callerContinuation), EmojiInputFilterHelper.asResult(o));
                    return;
                }
                Logger2.failCheck("Already resumed");
                return;
            }
        } while (!SingleResumeContinuation.DECISION_UPDATER.compareAndSet(this, 0, 2));
    }
}
