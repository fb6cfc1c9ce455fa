/*
 * Calls the push-notifications plugin's private showForegroundNotification through reflection, so
 * that code outside the plugin can show a notification while the app is in the foreground.
 */
package unnamed;

import android.net.Uri;

import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;
import com.google.firebase.messaging.CommonNotificationBuilder;

import java.lang.reflect.Method;

/**
 * Reaches PushNotificationsPlugin's private showForegroundNotification.
 */
public final class PushNotificationsAccess {
    private PushNotificationsAccess() {
    }

    public static void showForegroundNotification(PushNotificationsPlugin plugin, CommonNotificationBuilder.DisplayNotificationInfo info, Uri imageUrl) {
        try {
            // The lookup names the exact parameter types, so if the method is renamed or its
            // signature changes, the lookup throws here at run time and the error is rethrown
            // below.
            Method method = PushNotificationsPlugin.class.getDeclaredMethod("showForegroundNotification",
                    CommonNotificationBuilder.DisplayNotificationInfo.class, Uri.class);
            method.setAccessible(true);
            method.invoke(plugin, info, imageUrl);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
