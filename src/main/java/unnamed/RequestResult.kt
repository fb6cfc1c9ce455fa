package unnamed

/**
 * Outcome of a live-room REST call as SharedUtils.executeRequest builds it: a success with its
 * data, or a failure (HTTP error status with the decoded error body, network error, anything
 * else).
 */
sealed class RequestResult<out T> {
    class Success<out T>(@JvmField val data: T) : RequestResult<T>()

    sealed class Failure : RequestResult<Nothing>()

    class HttpFailure(@JvmField val code: Int, @JvmField val error: Any?) : Failure()

    class NetworkFailure(@JvmField val exception: Exception) : Failure()

    class UnknownFailure(@JvmField val exception: Exception) : Failure()

    companion object {
        /** An HTTP error status (400-599) with the error the body gave, if any. */
        @JvmStatic
        fun fromStatus(code: Int, error: Any?): RequestResult<Nothing> = HttpFailure(code, error)
    }
}
