package live.doop.app;

import android.os.Build;
import android.os.Bundle;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;

import org.json.JSONObject;

import unnamed.IncomingCallNotifier;

/**
 * The self-managed Telecom service behind the "doop-calls" phone account. IncomingCallNotifier
 * reports each stored incoming call with addNewIncomingCall (extra diveId); this service answers
 * with a ringing DiveConnection and files it in IncomingCallNotifier.connections, where the call
 * state changes and endCall find it.
 */
public class DoopConnectionService extends ConnectionService {
    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle account, ConnectionRequest request) {
        Bundle extras = request == null ? null : request.getExtras();
        String diveId = extras == null ? null : extras.getString("diveId");
        // A call that ended before Telecom asked for it gets no connection.
        if (diveId == null || !IncomingCallNotifier.prefs(this).contains("call:" + diveId)) {
            return Connection.createFailedConnection(new DisconnectCause(DisconnectCause.CANCELED));
        }
        String callerName = "Acme Chat";
        try {
            callerName = new JSONObject(IncomingCallNotifier.prefs(this).getString("call:" + diveId, "{}"))
                    .optString("callerName", callerName);
        } catch (Exception ignored) {
            // A malformed stored call keeps the default name.
        }
        DiveConnection connection = new DiveConnection(this, diveId);
        if (Build.VERSION.SDK_INT >= 26) connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
        connection.setAudioModeIsVoip(true);
        connection.setCallerDisplayName(callerName, TelecomManager.PRESENTATION_ALLOWED);
        connection.setRinging();
        IncomingCallNotifier.connections.put(diveId, connection);
        return connection;
    }

    @Override
    public void onCreateIncomingConnectionFailed(PhoneAccountHandle account, ConnectionRequest request) {
        // The notification and the call screen still carry the call without Telecom.
        Log.w("DoopCalls", "Telecom refused the incoming call");
    }
}
