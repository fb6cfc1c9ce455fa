// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a data
// channel's message buffer, as the client's data-channel events carry it (no channel is opened here).
package realtimekit.org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    private DataChannel() {
    }

    /** One message: its bytes and whether they are binary (WebRTC's DataChannel.Buffer). */
    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }
}
