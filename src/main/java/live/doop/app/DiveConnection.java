/*
 * Represents one incoming dive as a telecom call owned by DoopConnectionService. Answering opens
 * MainActivity with the dive id, while rejecting or hanging up ends the dive on a new thread.
 */
package live.doop.app;

import android.content.Intent;
import android.telecom.Connection;

import unnamed.DiveEndTask;

public final class DiveConnection extends Connection {
    public final String diveId;
    public final DoopConnectionService service;

    public DiveConnection(DoopConnectionService service, String diveId) {
        this.service = service;
        this.diveId = diveId;
    }

    @Override public void onAnswer() {
        // NEW_TASK is needed because the activity starts from a service context, and SINGLE_TOP
        // lets an existing MainActivity receive the answer action.
        service.startActivity(new Intent(service, MainActivity.class)
            .setAction("doop.answer")
            .putExtra("diveId", diveId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
    @Override public void onReject() { new Thread(new DiveEndTask(this, diveId, 0)).start(); }
    @Override public void onDisconnect() {
        // An active media session ends itself; otherwise the dive is ended directly.
        if (DoopDiveMediaPlugin.active != null) DoopDiveMediaPlugin.endActive();
        else new Thread(new DiveEndTask(this, diveId, 1)).start();
    }
}
