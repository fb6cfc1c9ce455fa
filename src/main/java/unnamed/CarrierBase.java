package unnamed;

import kotlinx.coroutines.EventLoopImplBase;

/** The event loop bound to one thread (kotlinx-coroutines' EventLoopImplPlatform): subclasses give the thread. */
public abstract class CarrierBase extends EventLoopImplBase {
}
