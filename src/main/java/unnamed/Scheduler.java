package unnamed;

import android.os.Handler;

/**
 * Runs scheduled session actions on its handler; a negative delay runs at once on the handler.
 */
public final class Scheduler {
    public final Handler handler;

    public Scheduler(Handler handler) {
        this.handler = handler;
    }

    public void schedule(int delayMs, Runnable action) {
        if (delayMs < 0) handler.post(action);
        else handler.postDelayed(action, delayMs);
    }
}
