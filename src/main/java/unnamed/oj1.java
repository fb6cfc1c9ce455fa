package unnamed;

/** kotlinx-coroutines' JobNode: whether it is told on cancelling (q), and the completion call (r). */
public abstract class oj1 {
    public abstract boolean q();

    public abstract void r(Throwable cause);
}
