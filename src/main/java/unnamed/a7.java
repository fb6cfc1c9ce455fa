package unnamed;

import android.content.Context;

/**
 * androidx emoji2's background default loader under its obfuscated name: a is its context.
 */
public final class a7 {
    public final Context a;

    public a7(Context a) {
        this.a = a.getApplicationContext();
    }
}
