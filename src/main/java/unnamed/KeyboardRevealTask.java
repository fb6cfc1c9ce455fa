/*
 * When the posted delay ends, calls MainActivity.reloadPage with the stored trackLoad flag; the
 * activity stays referenced until then.
 */
package unnamed;

import live.doop.app.MainActivity;

/**
 * Delayed reload posted by MainActivity.scheduleReload (kind 2).
 */
public final class KeyboardRevealTask implements Runnable {
    public final boolean trackLoad;
    public final int kind;
    public final MainActivity activity;

    public KeyboardRevealTask(boolean trackLoad, int kind, MainActivity activity) {
        this.trackLoad = trackLoad;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only trackLoad reaches the reload; kind is not read here.
        this.activity.reloadPage(this.trackLoad);
    }
}
