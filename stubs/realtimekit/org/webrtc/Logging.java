// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): log
// severities, and the injected logger that receives messages at or above the chosen one.
package realtimekit.org.webrtc;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private static volatile Loggable loggable;
    private static volatile Severity loggableSeverity = Severity.LS_NONE;

    static void injectLoggable(Loggable injectedLoggable, Severity severity) {
        loggable = injectedLoggable;
        loggableSeverity = severity;
    }

    public static void log(Severity severity, String tag, String message) {
        Loggable target = loggable;
        if (target != null && severity.ordinal() >= loggableSeverity.ordinal() && severity != Severity.LS_NONE) {
            target.onLogMessage(message, severity, tag);
        }
    }

    public static void e(String tag, String message) {
        log(Severity.LS_ERROR, tag, message);
    }

    public static void w(String tag, String message) {
        log(Severity.LS_WARNING, tag, message);
    }
}
