package unnamed;

import android.os.Message;

/**
 * Peer of Media3's SystemHandlerWrapper.SystemMessage: holds one android Message until it is sent.
 */
public final class HandlerMessage {
    public Message message;

    public final void sendToTarget() {
        Message target = message;
        message = null;
        target.sendToTarget();
    }
}
