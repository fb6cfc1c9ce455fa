/*
 * Holds the compat insets object together with the platform WindowInsets it wraps, for subclasses
 * to read, and adds no behaviour of its own.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/** WindowInsetsCompat's platform-backed implementation base as WindowInsetsCompatApi30 extends it. */
public class WindowInsetsCompatImpl {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;

    public WindowInsetsCompatImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }
}
