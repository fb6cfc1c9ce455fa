package unnamed;

/**
 * Guava AbstractFuture.SetFuture: once the delegate completes, its outcome becomes the timeout
 * future's value (if that still points here), and the future completes.
 */
public final class SetFuture implements Runnable {
    public final TimeoutTask owner;
    public final ChainedFuture future;

    public SetFuture(TimeoutTask owner, ChainedFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public void run() {
        if (owner.value != this) return;
        Object value = TimeoutTask.getDoneValue(future);
        if (FutureState.HELPER.casValue(owner, this, value)) TimeoutTask.complete(owner);
    }
}
