/*
 * Stand-ins for the live-room client library's loggers: MediaLogger (the media/SFU logger) and
 * AppLog (the meeting logger, which also keeps the device info and upload policy it would send
 * with uploaded logs). Both write to android.util.Log under the tag "RealtimeKit"; uploading is the
 * service's part and is not done here.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private const val TAG = "RealtimeKit"

private fun write(level: LogLevel, message: String, fields: Map<String, Any?>?, error: Throwable?) {
    val text = if (fields.isNullOrEmpty()) message else "$message $fields"
    when (level) {
        LogLevel.Debug -> Log.d(TAG, text, error)
        LogLevel.Info -> Log.i(TAG, text, error)
        LogLevel.Warn -> Log.w(TAG, text, error)
        LogLevel.Error -> Log.e(TAG, text, error)
    }
}

/** Common members of the two loggers. */
abstract class RealtimeKitLogger {
    fun log(message: String, level: LogLevel, fields: Map<String, Any?>? = null) = write(level, message, fields, null)
    fun logDebug(message: String) = write(LogLevel.Debug, message, null, null)
    fun logInfo(message: String) = write(LogLevel.Info, message, null, null)
    fun logWarning(message: String) = write(LogLevel.Warn, message, null, null)
    fun logError(message: String) = write(LogLevel.Error, message, null, null)
    fun debug(message: String) = write(LogLevel.Debug, message, null, null)
    fun info(message: String) = write(LogLevel.Info, message, null, null)
    fun warn(message: String) = write(LogLevel.Warn, message, null, null)
    fun warn(message: String, error: Throwable?) = write(LogLevel.Warn, message, null, error)
    fun error(message: String) = write(LogLevel.Error, message, null, null)
    fun error(message: String, error: Throwable?) = write(LogLevel.Error, message, null, error)
    fun logException(message: String, error: Throwable?) = write(LogLevel.Error, message, null, error)
    fun logWarn(message: String) = write(LogLevel.Warn, message, null, null)
}

object MediaLogger : RealtimeKitLogger() {
    /** The logger itself, under the name some callers read it by. */
    @JvmField
    val instance: MediaLogger = this
}

object AppLog : RealtimeKitLogger() {
    @JvmField
    val DEFAULT: AppLog = this

    /** `yu2.a` in DoopOpenDivePlugin: the logger itself. */
    @JvmField
    val a: AppLog = this

    /** `yu2.g` / `yu2.h`: per-client log counters, reset when the plugin builds a new client. */
    @JvmField
    val g = LogCounter()

    @JvmField
    val h = LogCounter()

    /** `yu2.k`: log with a level and fields. */
    @JvmStatic
    fun k(message: String, level: LogLevel, fields: Map<String, Any?>?) = log(message, level, fields)

    /** The API client logs would be uploaded through. */
    @JvmStatic
    var apiClient: Any? = null

    @JvmStatic
    var uploadPolicy: Any? = null

    /** Device and meeting details sent along with uploaded logs. */
    @JvmStatic
    var deviceInfo: Any? = null

    /** Scope of the logger's own background work (log uploads). */
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
