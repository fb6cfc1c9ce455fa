package unnamed;

import androidx.appcompat.R;

/** AppCompat's styleable arrays: VIEW_ATTRS is ViewBackgroundHelper (0 background, 1 backgroundTint, 2 backgroundTintMode). */
public final class Styleables {
    public static final int[] VIEW_ATTRS = R.styleable.ViewBackgroundHelper;

    private Styleables() {
    }
}
