/*
 * Exposes Media3's Clock under this interface. DEFAULT passes every call unchanged to
 * Clock.DEFAULT, so callers typed against this interface get the system clock's time readings,
 * handlers and thread-blocked hook.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;

/**
 * Media3's Clock under the name its callers use; DEFAULT is the system clock.
 */
public interface ClientFactory extends Clock {
    /**
     * An anonymous forwarder is needed here because Clock.DEFAULT, a Media3 SystemClock, does not
     * implement this interface. No method adds behaviour of its own.
     */
    ClientFactory DEFAULT = new ClientFactory() {
        @Override
        public long currentTimeMillis() {
            return Clock.DEFAULT.currentTimeMillis();
        }

        @Override
        public long elapsedRealtime() {
            return Clock.DEFAULT.elapsedRealtime();
        }

        @Override
        public long uptimeMillis() {
            return Clock.DEFAULT.uptimeMillis();
        }

        @Override
        public long nanoTime() {
            return Clock.DEFAULT.nanoTime();
        }

        @Override
        public HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
            return Clock.DEFAULT.createHandler(looper, callback);
        }

        @Override
        public void onThreadBlocked() {
            Clock.DEFAULT.onThreadBlocked();
        }
    };
}
