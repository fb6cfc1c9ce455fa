// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a media source as a plain Java object.
package realtimekit.org.webrtc;

public class MediaSource {
    public enum State { INITIALIZING, LIVE, ENDED, MUTED }

    private volatile State state = State.LIVE;

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }

    // The release of a native source handle, run when its last reference goes; the stand-in holds no
    // native sources, so there is nothing to free.
    public static void a(long nativeSource) {
    }
}
