/*
 * Wraps a WebRTC MediaStream whose id is read once at construction, and keeps the TrackWrappers
 * added to it. addTrack accepts only audio or video tracks. dispose releases every recorded track
 * before disposing the stream.
 */
package unnamed;

import java.util.ArrayList;

import realtimekit.org.webrtc.AudioTrack;
import realtimekit.org.webrtc.MediaStream;
import realtimekit.org.webrtc.MediaStreamTrack;
import realtimekit.org.webrtc.VideoTrack;

public final class LocalMediaStream {

  public final String id;

  public final MediaStream mediaStream;

  public final ArrayList<TrackWrapper> tracks;

  public final ArrayList<TrackWrapper> trackList;

  public LocalMediaStream(MediaStream mediaStream) {
    super();
    mediaStream.getClass();
    this.mediaStream = mediaStream;
    String id2 = this.mediaStream.getId();
    id2.getClass();
    this.id = id2;
    this.tracks = new ArrayList();

    ArrayList t2 = this.tracks;
    // trackList is the same list object as tracks, not a copy, so it sees every addition.
    this.trackList = t2;
  }

  public final void addTrack(TrackWrapper track) {
    MediaStreamTrack t = track.track;

    if (t instanceof AudioTrack) {
      MediaStream stream = this.mediaStream;
      AudioTrack audio = (AudioTrack) t;

      stream.addTrack(audio);
    } else if (t instanceof VideoTrack) {
      this.mediaStream.addTrack((VideoTrack) t);
    } else {
      // Other track kinds are reported and returned from without being added to the stream or
      // recorded.
      Errors.report(track.getKind(), "Unknown MediaStreamTrack kind: ");
      return;
    }
    this.tracks.add(track);
  }

  public final void dispose() {
    ArrayList list = this.trackList;
    int size = list.size();
    int i = 0;
    // The size is read once before the loop, so the loop covers the tracks present when dispose
    // starts.
    while (i < size) {
      Object item = list.get(i);
      i++;
      ((TrackWrapper) (TrackBase) item).release();
    }
    this.mediaStream.dispose();
  }
}
