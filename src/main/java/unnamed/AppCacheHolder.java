/*
 * Lazily creates one process-wide BoundedBuffer, locking on INSTANCE so concurrent first calls
 * build it only once.
 */
package unnamed;

import android.content.Context;

public final class AppCacheHolder {

    public static final AppCacheHolder INSTANCE;

    public BoundedBuffer storage;

    static {
        final AppCacheHolder a = new AppCacheHolder();
        a.storage = null;
        INSTANCE = a;
    }

    public static BoundedBuffer getStorage(final Context context) {
        final AppCacheHolder a = INSTANCE;
        synchronized (a) {
            if (a.storage == null) {
                Context context2;
                // Prefers the application context so the buffer is not tied to the caller's
                // context; once the buffer exists, later calls ignore the context argument.
                if (context.getApplicationContext() != null) {
                    context2 = context.getApplicationContext();
                } else {
                    context2 = context;
                }
                a.storage = new BoundedBuffer(context2, '\0');
            }
            return a.storage;
        }
    }

}
