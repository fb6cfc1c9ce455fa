/*
 * Static pass-throughs to ViewCompat for reading and setting a view's background tint list and
 * tint mode. Each call returns or applies exactly what ViewCompat does, and the class keeps no
 * state of its own.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.view.ViewCompat;

/** ViewCompat's background tint accessors. */
public final class ViewBackgroundCompat {
    private ViewBackgroundCompat() {
    }

    public static ColorStateList getBackgroundTintList(View view) {
        return ViewCompat.getBackgroundTintList(view);
    }

    public static void setBackgroundTintList(View view, ColorStateList tintList) {
        ViewCompat.setBackgroundTintList(view, tintList);
    }

    public static PorterDuff.Mode getBackgroundTintMode(View view) {
        return ViewCompat.getBackgroundTintMode(view);
    }

    public static void setBackgroundTintMode(View view, PorterDuff.Mode tintMode) {
        ViewCompat.setBackgroundTintMode(view, tintMode);
    }
}
