package unnamed;

import android.view.ViewTreeObserver;

/**
 * The splash host's pre-draw hook on the activity content: the first frame may draw once the
 * splash dialog host is no longer visible; then the hook removes itself.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final DialogHost splash;
    public final DialogConfig params;

    public PreDrawListener(DialogHost splash, DialogConfig params) {
        this.splash = splash;
        this.params = params;
    }

    @Override
    public boolean onPreDraw() {
        if (splash.isVisible) return false;
        splash.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
