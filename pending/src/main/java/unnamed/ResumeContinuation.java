/*
 * Continuation that stores the value it is resumed with and then runs
 * ArrayBoundsChecker.runSuspending again, passing itself.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {

    public Object result;

    public int state;

    public Throwable error;

    public ResumeContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower 31 bits of state as they were.
        this.state |= Integer.MIN_VALUE;
        return ArrayBoundsChecker.runSuspending(null, null, null, this);
    }
}
