package unnamed;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Peer of Firebase Messaging's FirebaseMessaging under its obfuscated members: c() is
 * getInstance(), f the executor its token work runs on. It delegates to the real instance.
 */
public final class FirebaseMessaging {
    private static final Executor INIT_EXECUTOR = Executors.newSingleThreadExecutor();

    public final com.google.firebase.messaging.FirebaseMessaging messaging;
    public final Executor f = INIT_EXECUTOR;

    public FirebaseMessaging(com.google.firebase.messaging.FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    public static FirebaseMessaging c() {
        return new FirebaseMessaging(com.google.firebase.messaging.FirebaseMessaging.getInstance());
    }

    /**
     * Blocks until the real instance has its registration token (call off the main thread).
     */
    public String blockingGetToken() throws Exception {
        return Tasks.await(messaging.getToken());
    }
}
