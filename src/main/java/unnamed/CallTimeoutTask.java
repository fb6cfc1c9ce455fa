package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ends a call that ran out of time, on the main thread. Kind 1 is the answer guard (40 s after
 * Answer): the call ends if it is still the answered one and never connected. Kind 2 is the ring
 * timeout: the call ends if it is still stored, was not answered and never connected.
 */
public final class CallTimeoutTask implements Runnable {
    public final int kind;
    public final Context context;
    public final String diveId;

    public CallTimeoutTask(int kind, Context context, String diveId) {
        this.kind = kind;
        this.context = context;
        this.diveId = diveId;
    }

    @Override
    public void run() {
        SharedPreferences prefs = IncomingCallNotifier.prefs(context);
        boolean answered = diveId.equals(prefs.getString("answer", ""));
        boolean connected = prefs.getBoolean("connected:" + diveId, false);
        switch (kind) {
            case 1:
                if (answered && !connected) IncomingCallNotifier.endCall(context, diveId);
                return;
            default:
                if (prefs.contains("call:" + diveId) && !answered && !connected) {
                    IncomingCallNotifier.endCall(context, diveId);
                }
        }
    }
}
