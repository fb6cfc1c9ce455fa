/*
 * Maps client errors to short type names and descriptive strings, with one shared instance per
 * error family. The kind field picks the family: errorName casts the error to that family's type
 * and walks an instanceof chain to a subclass name, falling back to the family name. describe
 * appends extra fields for the broadcast and stage families and otherwise defers to the
 * superclass.
 */
package unnamed;

public final class ErrorNameMapper extends ErrorFormatter {

    /**
     * Family selector, 0 to 5 as the constants below use it; in errorName any value outside 0 to 4
     * takes the video branch.
     */
    public final int kind;

    public ErrorNameMapper(int kind) {
        super(0);
        this.kind = kind;
    }

    public static final ErrorNameMapper AUDIO = new ErrorNameMapper(0);
    public static final ErrorNameMapper BROADCAST = new ErrorNameMapper(1);
    public static final ErrorNameMapper HOST = new ErrorNameMapper(2);
    public static final ErrorNameMapper MEETING = new ErrorNameMapper(3);
    public static final ErrorNameMapper STAGE = new ErrorNameMapper(4);
    public static final ErrorNameMapper VIDEO = new ErrorNameMapper(5);

    @Override
    public final String errorName(ClientError error) {
        switch (this.kind) {
            case 0:
                AudioError error2 = (AudioError) error;
                return error2 instanceof AudioOperationFailed ? "AudioOperationFailed" : error2 instanceof AudioDevicePermissionDenied ? "DevicePermissionDenied" : error2 instanceof AudioPresetPermissionDenied ? "PresetPermissionDenied" : "AudioError";
            case 1:
                BroadcastError error1 = (BroadcastError) error;
                return error1 instanceof BroadcastRateLimitError ? "RateLimitBreached" : "BroadcastError";
            case 2:
                HostError error3 = (HostError) error;
                return error3 instanceof MuteAudioPermissionDenied ? "MuteAudioPermissionDenied" : error3 instanceof MuteVideoPermissionDenied ? "MuteVideoPermissionDenied" : "HostError";
            case 3:
                MeetingError error4 = (MeetingError) error;
                return error4 instanceof InvalidAuthToken ? "InvalidAuthToken" : error4 instanceof InvalidBaseUrl ? "InvalidBaseUrl" : error4 instanceof JoinRoomFailed ? "JoinRoomFailed" : error4 instanceof MeetingInitFailed ? "MeetingInitFailed" : error4 instanceof UnauthorisedParticipant ? "UnauthorisedParticipant" : error4 instanceof MeetingUnknownError ? "UnknownError" : "MeetingError";
            case 4:
                StageError error5 = (StageError) error;
                return error5 instanceof ActionInvalidForStageStatus ? "ActionInvalidForStageStatus" : error5 instanceof StagePermissionDenied ? "PermissionDenied" : error5 instanceof StageDisabledForMeetingType ? "StageDisabledForMeetingType" : "StageError";
            default:
                VideoError error6 = (VideoError) error;
                return error6 instanceof VideoDevicePermissionDenied ? "DevicePermissionDenied" : error6 instanceof VideoPresetPermissionDenied ? "PresetPermissionDenied" : error6 instanceof UnsupportedForMeetingType ? "UnsupportedForMeetingType" : error6 instanceof VideoOperationFailed ? "VideoOperationFailed" : "VideoError";
        }
    }

    @Override
    public String describe(ClientError error) {
        switch (this.kind) {
            case 1:
                BroadcastError error2 = (BroadcastError) error;
                return error2 instanceof BroadcastRateLimitError ? super.describe(error2) + ", secondsUntilReset=" + ((BroadcastRateLimitError) error2).secondsUntilReset : super.describe(error2);
            case 4:
                StageError error3 = (StageError) error;
                // Stage errors add stageStatus for ActionInvalidForStageStatus or meetingType for
                // StageDisabledForMeetingType.
                return error3 instanceof ActionInvalidForStageStatus ? super.describe(error3) + ", stageStatus=" + ((ActionInvalidForStageStatus) error3).stageStatus : error3 instanceof StageDisabledForMeetingType ? super.describe(error3) + ", meetingType=" + ((StageDisabledForMeetingType) error3).meetingType : super.describe(error3);
            default:
                return super.describe(error);
        }
    }
}
