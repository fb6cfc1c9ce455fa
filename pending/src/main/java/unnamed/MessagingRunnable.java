/*
 * Runs one of two FirebaseMessaging tasks, chosen by kind. Kind 0 calls j() when e.d() returns
 * true. Any other kind, on SDK 29 or later, compares the stored proxy_retention preference with
 * i(). When the preference is missing or differs, it sends a request whose outcome goes to a
 * ProxyRetentionHandler. It then calls g() whenever i() is true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class MessagingRunnable implements Runnable {
  public final int kind;
  public final FirebaseMessaging messaging;

  public MessagingRunnable(FirebaseMessaging firebaseMessaging, int i) {
    this.kind = i;
    this.messaging = firebaseMessaging;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    FirebaseMessaging firebaseMessaging = this.messaging;
    switch (kind) {
      case 0:
        if (firebaseMessaging.e.d()) {
          firebaseMessaging.j();
        }
        return;
      // Every non-zero kind takes this path.
      default:
        Context context = firebaseMessaging.b;
        Preconditions.checkNotNull(context);
        MediaConfig mediaConfig = firebaseMessaging.c;
        boolean retention = firebaseMessaging.i();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
          SharedPreferences preferences = EmojiInputFilterHelper.getPreferences(context);
          // Nothing is sent when the stored value already equals i(), so repeated runs with an
          // unchanged setting make no request.
          if (!preferences.contains("proxy_retention")
              || preferences.getBoolean("proxy_retention", false) != retention) {
            Connection connection = (Connection) mediaConfig.connection;
            PendingTask task;
            // Services below this version code get a task already failed with IOException
            // SERVICE_NOT_AVAILABLE, so the listeners below still run, on the failure path.
            if (connection.versionInfo.getVersionCode() >= 241100000) {
              Bundle bundle = new Bundle();
              bundle.putBoolean("proxy_retention", retention);
              MessengerClient instance = MessengerClient.getInstance(connection.context);
              int requestId;
              // The read and increment happen under the instance lock so concurrent callers never
              // receive the same request id.
              synchronized (instance) {
                int nextId = instance.nextId;
                instance.nextId = nextId + 1;
                requestId = nextId;
              }
              task = instance.sendRequest(new RequestMessage(requestId, 4, bundle, 0));
            } else {
              IOException iOException = new IOException("SERVICE_NOT_AVAILABLE");
              PendingTask pendingTask = new PendingTask();
              pendingTask.setException(iOException);
              task = pendingTask;
            }
            // Listeners are attached in both branches, whether the task came from the service or
            // was failed locally.
            task.addOnCompleteListener(
              new SuccessListener(1),
              new ProxyRetentionHandler(context, retention)
            );
          }
        }
        // This runs on every SDK level, whether or not the preference block above ran.
        if (firebaseMessaging.i()) {
          firebaseMessaging.g();
        }
        return;
    }
  }
}
