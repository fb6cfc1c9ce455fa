// Stand-in for the RealtimeKit client library's error types, as ErrorNameMapper names them: a
// ClientError base with a code and message, and one family per area (audio, broadcast, host,
// meeting, stage, video) with its specific errors.
package unnamed

abstract class ClientError(@JvmField val code: Int, @JvmField val message: String) {
    /** The code, under the name DoopOpenDivePlugin reads it by (`error.a`). */
    val a: Int get() = code

    override fun toString(): String = "${javaClass.simpleName}(code=$code, message=$message)"
}

open class AudioError(code: Int, message: String) : ClientError(code, message)
class AudioOperationFailed(message: String?) : AudioError(1000, message ?: "Audio operation failed.")
object AudioDevicePermissionDenied : AudioError(1001, "Microphone permission was denied.")
object AudioPresetPermissionDenied : AudioError(1002, "User does not have permission to share audio in the meeting.")

open class BroadcastError(code: Int, message: String) : ClientError(code, message)
class BroadcastRateLimitError(@JvmField val secondsUntilReset: Long) : BroadcastError(1100, "Broadcast rate limit reached.")

open class HostError(code: Int, message: String) : ClientError(code, message)
object MuteAudioPermissionDenied : HostError(1200, "User does not have permission to mute audio.")
object MuteVideoPermissionDenied : HostError(1201, "User does not have permission to mute video.")

open class MeetingError(code: Int, message: String) : ClientError(code, message)
class InvalidAuthToken : MeetingError(1300, "Invalid auth token.")
class InvalidBaseUrl : MeetingError(1301, "Invalid base URL.")
class JoinRoomFailed(message: String?) : MeetingError(1302, message ?: "Join room failed.")
class MeetingInitFailed(message: String?) : MeetingError(1303, message ?: "Meeting init failed.")
class UnauthorisedParticipant : MeetingError(1304, "Participant is not authorised.")
class MeetingUnknownError(message: String?) : MeetingError(1305, message ?: "Unknown error.")

open class StageError(code: Int, message: String) : ClientError(code, message)
class ActionInvalidForStageStatus(@JvmField val stageStatus: StageStatus, message: String) : StageError(1400, message)
class StagePermissionDenied(code: Int, message: String) : StageError(code, message)
class StageDisabledForMeetingType(@JvmField val meetingType: SyncMode) : StageError(1401, "Stage is not enabled in a $meetingType meeting.")

open class VideoError(code: Int, message: String) : ClientError(code, message)
class VideoDevicePermissionDenied : VideoError(2201, "Camera permission was denied.")
class VideoPresetPermissionDenied(code: Int, message: String) : VideoError(code, message)
class UnsupportedForMeetingType(@JvmField val meetingType: SyncMode) : VideoError(2202, "Video is not available in a $meetingType meeting.")
class VideoOperationFailed(message: String?) : VideoError(2203, message ?: "Video operation failed.")
