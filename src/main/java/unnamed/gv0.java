package unnamed;

import kotlinx.coroutines.EventLoopImplBase;

/** kotlinx-coroutines' event loop (EventLoopImplBase, queue and delayed tasks) under the name the thread-local holder uses. */
public abstract class gv0 extends EventLoopImplBase {
}
