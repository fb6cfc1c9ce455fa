package unnamed;

import android.os.Bundle;

/**
 * Play services' BaseGmsClient callback base as StateUpdateRequest extends it: a service
 * request's status code and resolution bundle; run reports success, onError a failure.
 */
public abstract class BaseRequest {
    public final Object client;
    public final int statusCode;
    public final Bundle resolution;

    public BaseRequest(Object client, int statusCode, Bundle resolution) {
        this.client = client;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public abstract boolean run();

    public abstract void onError(ErrorStatus status);
}
