package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;

/**
 * Peer of Play services' cloud messaging IPC client (one per process): nextRequestId numbers the
 * requests; send goes through the real Rpc.
 */
public final class MessengerClient {
    private static MessengerClient instance;

    public final Rpc rpc;
    public int nextRequestId;

    private MessengerClient(Context context) {
        this.rpc = new Rpc(context);
    }

    public static synchronized MessengerClient getInstance(Context context) {
        if (instance == null) instance = new MessengerClient(context.getApplicationContext());
        return instance;
    }

    /**
     * what 2, the only request sent through here, acknowledges a handled message: Rpc's
     * messageHandled builds the same data from the message's extras.
     */
    public Task send(MessengerRequest request) {
        if (request.what == 2)
            return rpc.messageHandled(new CloudMessage(new Intent().putExtras(request.data)));
        return rpc.send(request.data);
    }
}
