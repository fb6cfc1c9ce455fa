/*
 * CarrierBase that holds the Thread given at construction and returns it from getThread.
 */
package unnamed;

public final class ThreadCarrier extends CarrierBase {
    public final Thread thread;

    public ThreadCarrier(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
