package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/** kotlinx-coroutines' AbstractCoroutine as its blocking coroutine (runBlocking's) extends it. */
public abstract class BlockingBase extends AbstractCoroutine {
    public BlockingBase(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }
}
