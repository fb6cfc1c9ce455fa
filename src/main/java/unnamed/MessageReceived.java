/*
 * Event carrying one WebRTC data-channel buffer, with its equality, hash code and string form all
 * taken from that buffer.
 */
package unnamed;

import realtimekit.org.webrtc.DataChannel;

public final class MessageReceived implements MessageEvent {
    public final DataChannel.Buffer buffer;

    public MessageReceived(DataChannel.Buffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Two events are equal when their buffers are equal by Buffer.equals; the buffer must be
     * non-null for equals and hashCode to work.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof MessageReceived) && this.buffer.equals(((MessageReceived) other).buffer);
    }

    @Override
    public final int hashCode() {
        return this.buffer.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MessageReceived(buffer=");
        sb.append(this.buffer);
        sb.append(')');
        return sb.toString();
    }
}
