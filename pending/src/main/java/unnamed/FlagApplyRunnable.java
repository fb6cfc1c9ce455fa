/*
 * Defers a LinkedNode.applyFlags call; owner.target is read and cast only when run executes, so it
 * uses whatever node the reference holds at that moment.
 */
package unnamed;

public final class FlagApplyRunnable implements Runnable {
    public final OwnerRef owner;
    public final boolean forced;
    public final boolean enabled;

    public FlagApplyRunnable(OwnerRef ownerRef, boolean enabled, boolean forced) {
        this.owner = ownerRef;
        this.enabled = enabled;
        this.forced = forced;
    }

    @Override
    public final void run() {
        LinkedNode.applyFlags((LinkedNode) this.owner.target, this.enabled, this.forced);
    }
}
