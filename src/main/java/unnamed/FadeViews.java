package unnamed;

import android.view.View;

/**
 * The splash views faded out at the end: the optional overlay and the content.
 */
public final class FadeViews {
    public final View overlay;
    public final View content;

    public FadeViews(View overlay, View content) {
        this.overlay = overlay;
        this.content = content;
    }
}
