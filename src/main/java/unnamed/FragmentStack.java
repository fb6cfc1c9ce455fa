package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * A fragment manager as its pending-action runnable uses it.
 */
public final class FragmentStack {
    public final FragmentManager manager;

    public FragmentStack(FragmentManager manager) {
        this.manager = manager;
    }

    /** Runs the pending fragment transactions now. */
    public boolean execPendingActions(boolean allowStateLoss) {
        return manager.executePendingTransactions();
    }
}
