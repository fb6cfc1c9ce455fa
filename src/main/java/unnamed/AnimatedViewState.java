package unnamed;

import android.view.View;

/** The action bar's container as ViewAnimationUpdateListener reads it: the view whose parent redraws each frame. */
public class AnimatedViewState {
    public View view;
}
