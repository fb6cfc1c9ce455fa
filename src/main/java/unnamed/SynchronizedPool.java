/*
 * Object pool whose acquire and release run under a private lock, so calls from different threads
 * into the base pool happen one at a time. The base pool is built with the arguments 12 and 8.
 */
package unnamed;

public final class SynchronizedPool extends ObjectPool {
    public final Object lock;

    public SynchronizedPool() {
        super(12, 8);
        // A dedicated lock object means outside code that synchronizes on the pool itself does not
        // block these calls.
        this.lock = new Object();
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override
    public final boolean release(Object obj) {
        boolean release;
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }
}
