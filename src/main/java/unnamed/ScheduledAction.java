/*
 * When run, this Runnable makes its snapshot the session's published one, replacing whatever was
 * published before.
 */
package unnamed;

/**
 * Publishes a session snapshot with its result (DispatchRunnable 6 schedules it).
 */
public final class ScheduledAction implements Runnable {
    public final DialogSession session;
    public final Snapshot snapshot;
    public final ResponseStatus result;

    public ScheduledAction(DialogSession session, Snapshot snapshot, ResponseStatus result) {
        this.session = session;
        this.snapshot = snapshot;
        this.result = result;
    }

    @Override
    public void run() {
        // Each run overwrites published, so the last action to run decides the published snapshot.
        session.published = snapshot;
    }
}
