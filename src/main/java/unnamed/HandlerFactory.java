/*
 * Gives a Handler on the given looper through AndroidX HandlerCompat.createAsync, so its messages
 * are asynchronous and pass sync barriers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

/** ProfileInstaller's async-handler helper (API 28+): AndroidX core's HandlerCompat.createAsync. */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler createAsync(Looper looper) {
        return HandlerCompat.createAsync(looper);
    }
}
