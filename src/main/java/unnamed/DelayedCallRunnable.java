/*
 * Runnable that, when run, either disables its target (kind 0) or calls fire on it (any other
 * kind).
 */
package unnamed;

public final class DelayedCallRunnable implements Runnable {
    public final int kind;
    public final CallTarget target;

    public DelayedCallRunnable(CallTarget callTarget, int i) {
        this.kind = i;
        this.target = callTarget;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.setEnabled(false);
                return;
            // Every kind other than 0 comes here.
            default:
                this.target.fire();
                return;
        }
    }
}
