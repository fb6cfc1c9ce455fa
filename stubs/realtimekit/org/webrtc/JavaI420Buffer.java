// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the I420 buffer's release of the
// byte buffer it allocated natively; here buffers are plain Java ones, so there is nothing to free.
package realtimekit.org.webrtc;

import java.nio.ByteBuffer;

public class JavaI420Buffer {
    public static void a(ByteBuffer buffer) {
    }
}
