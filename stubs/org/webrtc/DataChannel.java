// Stand-in for WebRTC's native engine (org.webrtc): a data channel (none is opened here).
package org.webrtc;

public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
