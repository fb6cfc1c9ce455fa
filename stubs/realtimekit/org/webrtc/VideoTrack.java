// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a video track that forwards its source's frames
// to its sinks while enabled.
package realtimekit.org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final VideoSource source;
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id, VideoSource source) {
        super(id, VIDEO_TRACK_KIND);
        this.source = source;
        if (source != null) source.attach(this);
    }

    public void addSink(VideoSink sink) {
        if (sink == null) throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        sinks.addIfAbsent(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    // Frames reach the sinks only while the track is live and enabled.
    void deliver(VideoFrame frame) {
        if (!enabled() || state() == State.ENDED) return;
        for (VideoSink sink : sinks) sink.onFrame(frame);
    }

    @Override
    public void dispose() {
        if (source != null) source.detach(this);
        sinks.clear();
        super.dispose();
    }
}
