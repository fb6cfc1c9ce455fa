// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): an
// injected logger.
package realtimekit.org.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
