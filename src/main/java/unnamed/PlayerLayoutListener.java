/*
 * One-shot pre-draw listener. The first time the texture view is about to draw, it unregisters
 * itself and posts a FrameRunnable built from the stored plugin, view state, tag, width, height
 * and scale to run on the next animation frame.
 */
package unnamed;

import android.view.ViewTreeObserver;

import live.doop.app.DoopWatchPlayerPlugin;

public final class PlayerLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final VideoViewState holder;
    public final DoopWatchPlayerPlugin plugin;
    public final float scale;
    public final String tag;
    public final int width;
    public final int height;

    public PlayerLayoutListener(DoopWatchPlayerPlugin plugin, VideoViewState videoViewState, String str, int i, int i2, float f) {
        this.plugin = plugin;
        this.holder = videoViewState;
        this.tag = str;
        this.width = i;
        this.height = i2;
        this.scale = f;
    }

    @Override
    public final boolean onPreDraw() {
        VideoViewState videoViewState = this.holder;
        // The listener removes itself first, so later draws do not post the same work again.
        videoViewState.texture.getViewTreeObserver().removeOnPreDrawListener(this);
        videoViewState.texture.postOnAnimation(new FrameRunnable(this, videoViewState, this.tag, this.width, this.height, this.scale));
        // Returning true lets the current draw go ahead.
        return true;
    }
}
