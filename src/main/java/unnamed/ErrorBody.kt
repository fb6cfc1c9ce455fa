package unnamed

import kotlinx.serialization.Serializable

/** The error object of a live-room REST error response. */
@Serializable
class ErrorBody(val message: String? = null)
