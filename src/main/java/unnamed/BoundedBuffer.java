package unnamed;

import android.content.Context;

/** The store AppCacheHolder builds once from the application context; it keeps the context. */
public final class BoundedBuffer {
    public final Context context;
    public final char kind;

    public BoundedBuffer(Context context, char kind) {
        this.context = context;
        this.kind = kind;
    }
}
