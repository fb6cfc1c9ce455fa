/*
 * Routes every WebRTC log line to the media logger's error log, prefixed by its tag, whatever its
 * severity.
 */
package unnamed;

import realtimekit.org.webrtc.Loggable;
import realtimekit.org.webrtc.Logging;

/** Passes WebRTC's log messages to the media logger. */
public final class WebRtcLogger implements Loggable {
    public static final WebRtcLogger INSTANCE = new WebRtcLogger();

    @Override
    public void onLogMessage(String message, Logging.Severity severity, String tag) {
        MediaLogger.INSTANCE.logError(tag + ": " + message);
    }
}
