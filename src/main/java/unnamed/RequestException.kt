package unnamed

/** A failed live-room REST call, thrown by SharedUtils.unwrapResult with the failure's message. */
class RequestException(message: String?) : Exception(message)
