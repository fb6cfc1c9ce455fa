/*
 * Guards a stage access grant. It returns an error when the stage feature is off or the local role
 * cannot manage the stage, and otherwise launches the grant as a coroutine in scope. A null result
 * means only that the request was started, not that it succeeded.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class GrantAccessHandler extends ArrayBoundsChecker {
    public final SyncMode meetingType;
    public final StageController stageContext;
    public final MeetingScope scope;

    public GrantAccessHandler(SyncMode syncMode, StageController stageController, MeetingScope meetingScope) {
        super();
        this.meetingType = syncMode;
        this.stageContext = stageController;
        this.scope = meetingScope;
    }

    public final StageError grantAccess(List list) {
        Log2.trace(AppLog.DEFAULT, "RealtimeKitStage.grantAccess");
        // The feature check comes first, so a meeting without stage support reports
        // StageDisabledForMeetingType even for a role that could manage the stage.
        if (!this.stageContext.stage.permissions.stageFeature.enabled) {
            SyncMode syncMode = this.meetingType;
            AppLog.DEFAULT.log("RealtimeKitStage.grantAccess::stage not enabled", LogLevel.Error, Collections.singletonMap("meetingType", syncMode.toString()));
            return new StageDisabledForMeetingType(syncMode);
        }
        StagePermissionDenied error = null;
        if (this.stageContext.stage.permissions.role.canManageStage) {
            SocketEventContinuation socketEventContinuation = new SocketEventContinuation(this, list, null, 2);
            CoroutineLauncher.launch(this.scope, null, null, socketEventContinuation, 3);
        } else {
            Log2.warn("RealtimeKitStage.grantAccess::unauthorised");
            error = new StagePermissionDenied(8001, "");
        }
        return error;
    }
}
