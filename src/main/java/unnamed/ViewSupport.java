package unnamed;

import java.util.WeakHashMap;

/**
 * ViewCompat's static view map (views to their property animators).
 */
public final class ViewSupport {
    public static WeakHashMap viewMap = null;

    private ViewSupport() {
    }
}
