// Stand-in for the RealtimeKit client library's static logging helpers, which take the logger
// (AppLog or MediaLogger, see Loggers.kt) as first argument: `ae1` in the obfuscated build is
// Log2.
package unnamed

/** A counter the SDK logger keeps per client (reset when a new client is built). */
class LogCounter {
    @JvmField
    var a = 0
}

object Log2 {
    @JvmStatic fun info(logger: RealtimeKitLogger, message: String) = logger.info(message)
    @JvmStatic fun info(message: String) = AppLog.info(message)
    @JvmStatic fun trace(logger: RealtimeKitLogger, message: String) = logger.logDebug(message)
    @JvmStatic fun debug(message: String) = AppLog.logDebug(message)
    @JvmStatic fun warn(logger: RealtimeKitLogger, message: String) = logger.warn(message)
    @JvmStatic fun warn(message: String) = AppLog.warn(message)
    @JvmStatic fun logWarning(logger: RealtimeKitLogger, message: String) = logger.warn(message)
    @JvmStatic fun error(message: String) = AppLog.logError(message)
    @JvmStatic fun logFailure(message: String) = AppLog.logError(message)

    /** ae1.a: warning on the main logger. */
    @JvmStatic fun a(message: String) = warn(message)
    /** ae1.b: warning on the given logger. */
    @JvmStatic fun b(logger: RealtimeKitLogger, message: String) = warn(logger, message)
    /** ae1.c: info on the given logger. */
    @JvmStatic fun c(logger: RealtimeKitLogger, message: String) = info(logger, message)
    /** ae1.d: debug on the main logger. */
    @JvmStatic fun d(message: String) = debug(message)
}
