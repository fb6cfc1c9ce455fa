/*
 * Stand-ins for the live-room client library's result types: Success and Failure of its calls
 * (host mutes, API requests). Failure subclasses tell why an API request failed.
 */
package unnamed

/** Result of an API request. */
interface ApiResult

/** Result of a host's mute request. */
interface MuteAudioResult

interface MuteVideoResult

open class Success(val value: Any? = Unit) : ApiResult, MuteAudioResult, MuteVideoResult

open class Failure(val error: Any? = null) : ApiResult, MuteAudioResult, MuteVideoResult

/** The request threw. */
class ExceptionFailure(val exception: Exception) : Failure(exception)

/** The request failed with a throwable that is not an Exception. */
class ThrowableFailure(val exception: Throwable) : Failure(exception)

/** The server answered with an error status. */
class StatusFailure(val statusCode: Int, val body: String? = null) : Failure(body)

/** Error of a host's audio mute request. */
class MuteAudioError(val code: Int, val message: String)

class MuteVideoError(val code: Int, val message: String)
