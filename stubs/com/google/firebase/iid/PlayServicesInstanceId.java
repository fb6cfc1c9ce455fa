// Stand-in for Google Play services' instance-id service, which issues the FCM registration token
// on a device. Firebase asks for it through its interop interface (FirebaseInstanceIdInternal):
// this one always gives TOKEN. A Firebase component registrar offers it; the test host lists it.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import java.util.List;

public final class PlayServicesInstanceId implements FirebaseInstanceIdInternal, ComponentRegistrar {
    public static final String TOKEN = "stand-in-fcm-token-0001";

    @Override public String getId() { return "stand-in-instance-id"; }
    @Override public String getToken() { return TOKEN; }
    @Override public Task<String> getTokenTask() { return Tasks.forResult(TOKEN); }
    @Override public void deleteToken(String senderId, String scope) { }
    @Override public void addNewTokenListener(NewTokenListener listener) { }

    @Override
    public List<Component<?>> getComponents() {
        return List.of(Component.of(this, FirebaseInstanceIdInternal.class));
    }
}
