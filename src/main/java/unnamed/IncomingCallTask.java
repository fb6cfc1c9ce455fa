/*
 * Runnable for an incoming-call activity that performs one of three steps chosen by action. 0
 * marks the call answered, starts a thread running an ActionRunnable for the call id and finishes
 * the activity. 1 calls unlockAndContinue. Any other value clears keyguardDismissPending and may
 * forward the call to MainActivity as answered.
 */
package unnamed;

import android.content.Intent;

import java.util.HashMap;

import live.doop.app.DoopIncomingCallActivity;
import live.doop.app.MainActivity;

public final class IncomingCallTask implements Runnable {
  public final int action;
  public final DoopIncomingCallActivity activity;

  public IncomingCallTask(DoopIncomingCallActivity doopIncomingCallActivity, int i) {
    this.action = i;
    this.activity = doopIncomingCallActivity;
  }

  @Override
  public final void run() {
    int i = this.action;
    DoopIncomingCallActivity doopIncomingCallActivity = this.activity;
    switch (i) {
      case 0:
        doopIncomingCallActivity.answered = true;
        // finish is called right after start, without waiting for the thread's work.
        Thread thread = new Thread(new ActionRunnable(21, doopIncomingCallActivity, doopIncomingCallActivity.callId));
        thread.start();
        doopIncomingCallActivity.finish();
        break;
      case 1:
        DoopIncomingCallActivity.unlockAndContinue(doopIncomingCallActivity);
        break;
      default:
        doopIncomingCallActivity.keyguardDismissPending = false;
        // Does nothing once the activity is finishing or the current time has reached
        // expiresAtMillis.
        if (!doopIncomingCallActivity.isFinishing()
            && System.currentTimeMillis() < doopIncomingCallActivity.expiresAtMillis) {
          HashMap hashMap = IncomingCallNotifier.connections;
          // Only the key's presence counts. The key is "call:" followed by the call id, so id 42
          // checks "call:42".
          if (doopIncomingCallActivity
              .getSharedPreferences("doop-native-calls", 0)
              .contains("call:" + doopIncomingCallActivity.callId)) {
            doopIncomingCallActivity.answered = true;
            Intent intent = new Intent(doopIncomingCallActivity, MainActivity.class);
            // MainActivity gets the call id under the diveId extra together with the answer
            // action.
            Intent intent2 =
                intent.setAction("doop.answer").putExtra("diveId", doopIncomingCallActivity.callId);
            doopIncomingCallActivity.startActivity(intent2.addFlags(805306368));
            doopIncomingCallActivity.finish();
          }
        }
        break;
    }
  }
}
