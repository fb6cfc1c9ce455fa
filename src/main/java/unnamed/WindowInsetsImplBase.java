package unnamed;

import android.view.WindowInsets;

/**
 * WindowInsetsCompat's platform-backed implementation (Impl20..28) as WindowInsetsGestureImpl
 * extends it: the platform insets, and the gesture and tappable insets that older levels lack
 * (none), which the API 29 piece overrides.
 */
public class WindowInsetsImplBase {
    public final WindowInsetsWrapper host;
    public final WindowInsets platformInsets;

    public WindowInsetsImplBase(WindowInsetsWrapper host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public InsetsValue getMandatorySystemGestureInsets() {
        return InsetsValue.NONE;
    }

    public InsetsValue getSystemGestureInsets() {
        return InsetsValue.NONE;
    }

    public InsetsValue getTappableElementInsets() {
        return InsetsValue.NONE;
    }

    public WindowInsetsWrapper inset(int left, int top, int right, int bottom) {
        return WindowInsetsWrapper.wrap(this.platformInsets.inset(left, top, right, bottom), null);
    }

    public void setStableInsets(InsetsValue stableInsets) {
    }
}
