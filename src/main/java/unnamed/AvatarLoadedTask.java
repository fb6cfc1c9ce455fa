package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Posts the incoming-call notification again once the caller's avatar has loaded, so it shows the
 * picture. Only a notification still showing (tag diveId, id 42) is replaced; a call answered,
 * declined or taken over by the call screen meanwhile gets no new one.
 */
public final class AvatarLoadedTask implements Consumer {
    public final Context context;
    public final String diveId;
    public final Map payload;
    public final int kind;

    public AvatarLoadedTask(Context context, String diveId, Map payload, int kind) {
        this.context = context;
        this.diveId = diveId;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void accept(Object bitmap) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        boolean shown = false;
        for (StatusBarNotification notice : manager.getActiveNotifications()) {
            shown |= diveId.equals(notice.getTag()) && notice.getId() == 42;
        }
        if (shown) IncomingCallNotifier.showIncomingCall(context, diveId, payload);
    }
}
