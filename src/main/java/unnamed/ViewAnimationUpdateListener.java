/*
 * On each animation frame, invalidates the parent of the view held in the owner's target, so the
 * parent redraws as the animated view changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActionBarHost owner;

    public ViewAnimationUpdateListener(ActionBarHost permissionNames, View view) {
        this.owner = permissionNames;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((View) ((AnimatedViewState) this.owner.target).view.getParent()).invalidate();
    }
}
