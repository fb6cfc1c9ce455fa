/*
 * Builds a local WebRTC media stream. The caller's callback first fills a fresh
 * StreamConfigBuilder, which may hold an audio config, a video config, both or neither. For each
 * config present, the code checks the matching Android permission, then creates a source and a
 * track through the shared factory from WebRtcConfigurator. Finally it creates a new MediaStream,
 * wraps it in LocalMediaStream and adds whichever tracks were built. Audio is built before video,
 * so a camera-permission failure disposes the audio track and source already made before it
 * throws.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import realtimekit.org.webrtc.AudioSource;
import realtimekit.org.webrtc.AudioTrack;
import realtimekit.org.webrtc.MediaConstraints;
import realtimekit.org.webrtc.MediaStream;
import realtimekit.org.webrtc.PeerConnectionFactory;
import realtimekit.org.webrtc.VideoSource;
import realtimekit.org.webrtc.VideoTrack;

public final class LocalStreamFactory implements StreamFactory {

  public final LocalStreamHelper helper = LocalStreamHelper.INSTANCE;

  public static final LocalStreamFactory INSTANCE = new LocalStreamFactory();

  /**
   * Returns a LocalMediaStream typed as Object. Throws PermissionDeniedException when a requested
   * kind's permission check returns non-zero.
   */
  public final Object createLocalStream(Callback builder) throws PermissionDeniedException {
    LocalMediaStream result;
    TrackConfig audio;
    TrackConfig video;
    AudioTrackEntry audioTrack;
    VideoTrack2 videoTrack;
    AudioSource audioSource = null;
    AudioTrack audioTrack2 = null;

    this.helper.getClass();
    StreamConfigBuilder builder2 = new StreamConfigBuilder();
    // Both configs start null, so a callback that sets neither yields a stream with no tracks.
    builder2.config = new StreamConfig(null, null);
    // The callback must run before config is read, because it may replace builder2.config or its
    // fields.
    builder.invoke(builder2);

    StreamConfig config = builder2.config;
    audio = config.audio;
    video = config.video;

    if (audio != null) {
      WebRtcConfigurator configurator = WebRtcConfigurator.INSTANCE;
      Context context = WebRtcConfigurator.getContext();

      // A non-zero result means the permission is not granted; nothing has been allocated yet, so
      // the code throws directly.
      if (Checks.checkPermission(context, "android.permission.RECORD_AUDIO") != 0) {
        throw new PermissionDeniedException();
      }
      MediaConstraints audioConstraints;

      audioConstraints = new MediaConstraints();
      // Both maps are created empty right here, so the loops add no pairs and the audio
      // constraints carry no mandatory or optional entries.
      LinkedHashMap mandatory = new LinkedHashMap();
      ArrayList mandatoryPairs = new ArrayList(mandatory.size());
      Set<Map.Entry> entries = mandatory.entrySet();

      for (Object element : entries) {
        Map.Entry entry = (Map.Entry) element;
        Object k = entry.getKey();
        Object v = entry.getValue();
        String s0 = String.valueOf(k);
        String s1 = String.valueOf(v);
        MediaConstraints.KeyValuePair item = new MediaConstraints.KeyValuePair(s0, s1);
        mandatoryPairs.add(item);
      }
      List mandatoryList = audioConstraints.mandatory;
      mandatoryList.addAll(mandatoryPairs);

      List optional = audioConstraints.optional;
      LinkedHashMap optionalMap = new LinkedHashMap();
      ArrayList optionalPairs = new ArrayList(optionalMap.size());
      Set<Map.Entry> entrySet2 = optionalMap.entrySet();

      for (Object value : entrySet2) {
        Map.Entry entry2 = (Map.Entry) value;
        Object k2 = entry2.getKey();
        Object v2 = entry2.getValue();
        String s0 = String.valueOf(k2);
        String s1 = String.valueOf(v2);
        MediaConstraints.KeyValuePair pair = new MediaConstraints.KeyValuePair(s0, s1);
        optionalPairs.add(pair);
      }
      optional.addAll(optionalPairs);

      WebRtcConfigurator audioConfigurator = WebRtcConfigurator.INSTANCE;
      audioSource = WebRtcConfigurator.getFactory().createAudioSource(audioConstraints);

      PeerConnectionFactory factory = WebRtcConfigurator.getFactory();
      // Each track, and the stream itself, gets its own random UUID string as its WebRTC id.
      String randomUUID = UUID.randomUUID().toString();
      audioTrack2 = factory.createAudioTrack(randomUUID, audioSource);
      audioTrack2.getClass();
      audioSource.getClass();

      audioTrack = new AudioTrackEntry(audioTrack2, audioSource, audio);
    } else {
      audioTrack = null;
    }
    videoTrack = null;
    // videoTrack stays null unless a video config was supplied.
    if (video != null) {
      WebRtcConfigurator configurator8 = WebRtcConfigurator.INSTANCE;
      Context context = WebRtcConfigurator.getContext();

      if (Checks.checkPermission(context, "android.permission.CAMERA") != 0) {
        // The audio track and source were allocated above and would otherwise leak when the
        // exception leaves this method.
        if (audioTrack2 != null) {
          audioTrack2.dispose();
        }
        if (audioSource != null) {
          audioSource.dispose();
        }
        throw new PermissionDeniedException();
      }

      PeerConnectionFactory factory = WebRtcConfigurator.getFactory();

      // The false argument asks WebRTC's PeerConnectionFactory for a non-screencast video source.
      VideoSource videoSource = factory.createVideoSource(false);
      WebRtcConfigurator configurator9 = WebRtcConfigurator.INSTANCE;
      videoSource.setVideoProcessor(null);
      VideoSourceWrapper sourceWrapper = new VideoSourceWrapper(video, videoSource);

      factory = WebRtcConfigurator.getFactory();
      String suuid = UUID.randomUUID().toString();
      VideoTrack localVideoTrack = factory.createVideoTrack(suuid, videoSource);

      // requireNonNull throws NullPointerException if the factory returned no track.
      videoTrack = new VideoTrack2(Objects.requireNonNull(localVideoTrack), sourceWrapper);
    }

    WebRtcConfigurator streamConfigurator = WebRtcConfigurator.INSTANCE;

    PeerConnectionFactory factory = WebRtcConfigurator.getFactory();

    String emojiUsageUtils = UUID.randomUUID().toString();

    MediaStream mediaStream = factory.createLocalMediaStream(emojiUsageUtils);

    result = new LocalMediaStream(Objects.requireNonNull(mediaStream));

    // Audio is added before video, so in the stream's track list audio comes first whenever both
    // exist.
    if (audioTrack != null) {
      result.addTrack(audioTrack);
    }
    if (videoTrack != null) {
      result.addTrack(videoTrack);
    }
    return result;
  }
}
