/*
 * Resumes the stored continuation with Unit whenever it is invoked, ignoring the throwable, which
 * may be null.
 */
package unnamed;

public final class CancellableResume extends Observer {

    public final Resumable continuation;

    public CancellableResume(Resumable continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean handlesCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable th) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
