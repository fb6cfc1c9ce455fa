/*
 * Gives each thread one lazily created event loop, kept in a thread-local so that later calls on
 * the same thread return that same instance.
 */
package unnamed;

import kotlinx.coroutines.EventLoopImplBase;

public abstract class CurrentThreadHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal();

    public static EventLoopImplBase current() {
        ThreadLocal local = CurrentThreadHolder.threadLocal;
        EventLoopImplBase holder = (EventLoopImplBase) local.get();
        if (holder == null) {
            holder = new ThreadCarrier(Thread.currentThread());
            local.set(holder);
        }

        return holder;
    }
}
