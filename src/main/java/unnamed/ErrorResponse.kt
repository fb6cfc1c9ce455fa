package unnamed

import kotlinx.serialization.Serializable

/** A live-room REST error response body: {"error": {"message": ...}}. */
@Serializable
class ErrorResponse(val error: ErrorBody? = null)
