/*
 * Runs a static a(buffer) call on one of four classes chosen by mode, packaged as a Runnable so it
 * can be handed to an executor or handler.
 */
package unnamed;

import java.nio.ByteBuffer;

import realtimekit.org.webrtc.JavaI420Buffer;
import realtimekit.org.webrtc.YuvConverter;

public final class YuvBufferTask implements Runnable {
    public final ByteBuffer buffer;
    public final int mode;

    public YuvBufferTask(int mode, ByteBuffer buffer) {
        this.mode = mode;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        // Modes 0 and 2 use the realtimekit.org.webrtc classes, 1 and any other value the
        // org.webrtc ones of the same names.
        switch(this.mode) {
            case 0:
                JavaI420Buffer.a(this.buffer);
                return;
            case 1:
                org.webrtc.JavaI420Buffer.a(this.buffer);
                return;
            case 2:
                YuvConverter.a(this.buffer);
                return;
            default:
                org.webrtc.YuvConverter.a(this.buffer);
        }
    }
}
