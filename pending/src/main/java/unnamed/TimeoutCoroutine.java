/*
 * A continuation that can also be run as a Runnable. When run, it first passes the stored result
 * to Checks.throwOnFailure, then resumes the caller with a CancellationError whose message gives
 * timeMillis. nameString adds the same value.
 */
package unnamed;

public final class TimeoutCoroutine extends Continuation implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, ContinuationBase caller) {
        super(caller, caller.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String nameString() {
        return super.nameString() + "(timeMillis=" + this.timeMillis + ')';
    }

    @Override // java.lang.Runnable
    public final void run() {
        Checks.throwOnFailure(this.result);

        String message = "Timed out waiting for " + this.timeMillis + " ms";
        resumeWithException(new CancellationError(message, this));
    }

}
