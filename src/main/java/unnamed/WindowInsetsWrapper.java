package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/** AndroidX's WindowInsetsCompat as the window-insets pieces make it: platform insets wrapped for a view. */
public final class WindowInsetsWrapper {
    public final WindowInsetsCompat compat;

    public WindowInsetsWrapper(WindowInsetsCompat compat) {
        this.compat = compat;
    }

    public static WindowInsetsWrapper wrap(WindowInsets insets, View view) {
        return new WindowInsetsWrapper(WindowInsetsCompat.toWindowInsetsCompat(insets, view));
    }
}
