package unnamed;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * A play-services connection attempt whose callback gets the final status.
 */
public final class ConnectionAttempt {
    public final ResultCallback<Status> callback;

    public ConnectionAttempt(ResultCallback<Status> callback) {
        this.callback = callback;
    }
}
