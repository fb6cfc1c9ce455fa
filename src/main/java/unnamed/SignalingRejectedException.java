package unnamed;

import java.io.IOException;

/**
 * Thrown for HTTP 401, 403, 404 or 409 from the call signaling endpoint: the session is no longer
 * valid and callers close the call instead of retrying.
 */
public final class SignalingRejectedException extends IOException {
    public SignalingRejectedException() {
        super("Signaling rejected");
    }
}
