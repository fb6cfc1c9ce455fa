package unnamed;

/**
 * Work a FirebaseMessaging runs on its executor (kind 1, the only one used): completes the source with the
 * registration token, or with the failure.
 */
public final class MessagingTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskSource source;
    public final int kind;

    public MessagingTask(FirebaseMessaging messaging, TaskSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            source.setResult(messaging.blockingGetToken());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
