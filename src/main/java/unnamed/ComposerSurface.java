package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import live.doop.app.DoopNativeComposerPlugin;

/**
 * The native composer's root, laid at the bottom of the decor view over the page. It takes the
 * touches that land on it, so a tap beside the field never reaches the page underneath, and it
 * spreads the glass (added 0 px high so it never sizes the bar) over its whole area, the
 * clearance strip included.
 */
public final class ComposerSurface extends FrameLayout {
    public final DoopNativeComposerPlugin plugin;

    public ComposerSurface(DoopNativeComposerPlugin plugin, Context context) {
        super(context);
        this.plugin = plugin;
        setClickable(true);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GlassView) {
                child.layout(0, 0, right - left, bottom - top);
            }
        }
    }
}
