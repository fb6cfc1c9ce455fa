package unnamed;

import android.os.PowerManager;

/**
 * play-services' reference-counted WakeLock as its timeout runnable uses it.
 */
public final class WakeLockWrapper {
    public final Object lock = new Object();
    public final PowerManager.WakeLock wakeLock;
    public final String tag;
    public int count;

    public WakeLockWrapper(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.tag = tag;
    }

    public boolean isHeld() {
        synchronized (lock) {
            return count > 0;
        }
    }

    /** Drops the holds whose timeout passed: all of them, since the lock timed out. */
    public void releaseTimedOut() {
        synchronized (lock) {
            while (count > 1) count--;
        }
    }

    /** Releases one hold, and the system lock with the last. */
    public void releaseLock() {
        synchronized (lock) {
            if (count <= 0) return;
            count--;
            if (count == 0 && wakeLock.isHeld()) wakeLock.release();
        }
    }
}
