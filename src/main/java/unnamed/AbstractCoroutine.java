package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * kotlinx-coroutines' AbstractCoroutine as the decompiled coroutines extend it: getState is the
 * job's current state (JobSupport's internal state, Incomplete until the job completes).
 */
public abstract class AbstractCoroutine extends kotlinx.coroutines.AbstractCoroutine {
    public AbstractCoroutine(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }

    public final Object getState() {
        return getState$kotlinx_coroutines_core();
    }
}
