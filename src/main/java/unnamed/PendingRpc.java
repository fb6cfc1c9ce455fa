package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

/**
 * A Firebase RPC waiting for its reply; failWith fails it unless it already finished.
 */
public final class PendingRpc {
    public final TaskCompletionSource<Object> result = new TaskCompletionSource<>();

    public boolean failWith(IOException error) {
        return result.trySetException(error);
    }
}
