package live.doop.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import org.robolectric.Shadows;

/**
 * Stand-in for what Google Play services and the build give Firebase on a device: the merged
 * manifest's component list (Messaging, Installations, transport) and a default FirebaseApp, made
 * there by FirebaseInitProvider from google-services.json. The token lookup then has no Play
 * services and no Firebase server to ask, so it ends without a token.
 */
final class FcmStandIn {
    private FcmStandIn() {}

    static void start(Context context) {
        if (!FirebaseApp.getApps(context).isEmpty()) return;
        ServiceInfo discovery = new ServiceInfo();
        discovery.packageName = context.getPackageName();
        discovery.name = "com.google.firebase.components.ComponentDiscoveryService";
        discovery.metaData = new Bundle();
        for (String registrar : new String[] {"FirebaseCommonKtxRegistrar", "datatransport.TransportRegistrar",
                "installations.FirebaseInstallationsRegistrar", "messaging.FirebaseMessagingRegistrar"}) {
            discovery.metaData.putString("com.google.firebase.components:com.google.firebase." + registrar, "com.google.firebase.components.ComponentRegistrar");
        }
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateService(discovery);
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("doop-stand-in").setApiKey("stand-in").setGcmSenderId("1").build());
    }
}
