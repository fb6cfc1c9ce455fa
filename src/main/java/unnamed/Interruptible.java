package unnamed;

/**
 * A future with an after-done step (Guava AbstractFuture.afterDone), which FutureBase.complete
 * runs: InterruptibleFutureTask interrupts its running task there when it was cancelled so.
 */
public interface Interruptible {
    void interruptRunner();
}
