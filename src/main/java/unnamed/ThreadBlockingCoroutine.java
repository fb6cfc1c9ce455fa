/*
 * Coroutine tied to a blocked thread and an event loop. When it completes, it wakes that thread
 * with LockSupport.unpark, unless completion is already running on that thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlinx.coroutines.EventLoop;

public final class ThreadBlockingCoroutine extends BlockingBase {
    public final Thread blockedThread;
    public final EventLoop eventLoop;

    public ThreadBlockingCoroutine(ParentContext parentContext, Thread thread, EventLoop eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    public final void afterCompletion(Object obj) {
        Thread currentThread = Thread.currentThread();
        Thread thread = this.blockedThread;
        // No unpark is needed when completing on the blocked thread itself, since that thread is
        // running rather than parked.
        if (!Objects2.equals(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
