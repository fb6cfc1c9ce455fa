package unnamed;

import android.content.Context;
import android.util.Log;

import live.doop.app.DoopDiveMediaPlugin;

/**
 * Prepares the call media while an incoming call rings, on its own thread, so answering starts
 * faster. Failures (including a native library that cannot load) are only logged.
 */
public final class IncomingWarmupTask implements Runnable {
    public final Context context;
    public final int kind;

    public IncomingWarmupTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            DoopDiveMediaPlugin.prepare(context);
        } catch (RuntimeException | LinkageError error) {
            Log.w("DoopCalls", "Incoming call preparation failed", error);
        }
    }
}
