// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a video source that passes captured frames to
// the tracks made from it.
package realtimekit.org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource extends MediaSource {
    public final boolean screencast;
    private final CopyOnWriteArrayList<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private volatile boolean capturing;
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturing = success;
        }

        @Override
        public void onCapturerStopped() {
            capturing = false;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (state() == State.ENDED) return;
            // Frames reach the tracks exactly as captured, whereas WebRTC's source first adapts
            // them to its requested output format.
            for (VideoTrack track : tracks) track.deliver(frame);
        }
    };

    VideoSource(boolean screencast) {
        this.screencast = screencast;
    }

    private volatile VideoProcessor videoProcessor;

    // With a processor set, captured frames pass through it before reaching the tracks.
    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturerObserver.onCapturerStarted(success);
            }

            @Override
            public void onCapturerStopped() {
                capturerObserver.onCapturerStopped();
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                VideoProcessor processor = videoProcessor;
                if (processor != null) processor.onFrameCaptured(frame);
                else capturerObserver.onFrameCaptured(frame);
            }
        };
    }

    public void setVideoProcessor(VideoProcessor processor) {
        VideoProcessor previous = videoProcessor;
        if (previous != null) previous.setSink(null);
        videoProcessor = processor;
        // Processors are never told of capture start or stop, whereas WebRTC's source forwards
        // both to the processor, including a start when one is set while capturing.
        if (processor != null) processor.setSink(capturerObserver::onFrameCaptured);
    }

    public boolean isCapturing() {
        return capturing;
    }

    void attach(VideoTrack track) {
        tracks.addIfAbsent(track);
    }

    void detach(VideoTrack track) {
        tracks.remove(track);
    }

    @Override
    public void dispose() {
        tracks.clear();
        capturing = false;
        super.dispose();
    }
}
