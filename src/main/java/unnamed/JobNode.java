package unnamed;

/** kotlinx-coroutines' JobNode: whether it is told on cancelling (getOnCancelling), and the completion call (invoke). */
public abstract class JobNode {
    public abstract boolean getOnCancelling();

    public abstract void invoke(Throwable cause);
}
