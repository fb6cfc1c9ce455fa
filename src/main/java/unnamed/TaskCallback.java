package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.CountDownLatch;

/**
 * Completion callbacks of Play services tasks; kind selects the action. Kind 10: the FCM token
 * lookup for an incoming call finished, so the call push is reported as received (with the token
 * when there is one) off the main thread, as ActionRunnable 23. Kind 27: a cloud-messaging
 * acknowledgement finished, which releases the receiver's latch.
 */
public final class TaskCallback implements OnCompleteListener<Object> {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task<Object> task) {
        switch (kind) {
            case 27:
                ((CountDownLatch) target).countDown();
                return;
            default:
                String token = task.isSuccessful() ? (String) task.getResult() : null;
                new Thread(new ActionRunnable(23, (RemoteMessage) target, token)).start();
        }
    }
}
