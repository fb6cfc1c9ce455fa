// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): a stream of tracks.
package realtimekit.org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    /**
     * The stream is built from an id string, whereas WebRTC wraps a native stream handle and reads
     * the id from it.
     */
    MediaStream(String id) {
        this.id = id;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }

    public boolean removeTrack(AudioTrack track) {
        return audioTracks.remove(track);
    }

    public boolean removeTrack(VideoTrack track) {
        return videoTracks.remove(track);
    }

    public String getId() {
        return id;
    }

    public void dispose() {
        for (AudioTrack track : audioTracks) track.dispose();
        for (VideoTrack track : videoTracks) track.dispose();
        audioTracks.clear();
        videoTracks.clear();
    }
}
