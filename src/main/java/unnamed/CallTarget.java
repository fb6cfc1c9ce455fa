package unnamed;

/** What DelayedCallRunnable acts on: it is disabled (kind 0) or fired (any other kind). */
public interface CallTarget {
    void setEnabled(boolean enabled);

    void fire();
}
