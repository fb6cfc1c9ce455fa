package unnamed;

import live.doop.app.DiveConnection;
import live.doop.app.DoopCallReceiver;

/**
 * Ends a call from the system call UI, on its own thread. Kind 0 is a reject (reported as a
 * decline); kind 1 is a hang-up with no media session running (reported as ended).
 */
public final class DiveEndTask implements Runnable {
    public final DiveConnection connection;
    public final String diveId;
    public final int kind;

    public DiveEndTask(DiveConnection connection, String diveId, int kind) {
        this.connection = connection;
        this.diveId = diveId;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                DoopCallReceiver.handleDiveCall(connection.service, diveId);
                return;
            default:
                DoopCallReceiver.finishCall(connection.service, diveId, "ended");
        }
    }
}
