/*
 * Groups ViewAnimation objects and starts or cancels them together, applying a shared start delay,
 * interpolator and update listener when started. The started flag makes repeated start or cancel
 * calls no-ops until the other one runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimatorSet {
    public final ArrayList<ViewAnimation> animators;
    public long startDelay;
    public Interpolator interpolator;
    public ViewAnimatorListener listener;
    public boolean started;

    public ViewAnimatorSet() {
        // -1 means no shared delay; start applies only values of zero or more.
        this.startDelay = -1;
        updateListener = new VisibilityTransition(this);
        animators = new ArrayList<>();
    }


    public final void cancel() {
        if (!started) {
            return;
        }
        Iterator<ViewAnimation> it = animators.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        started = false;
    }

    public final void start() {
        if (started) {
            return;
        }
        Iterator<ViewAnimation> it = animators.iterator();
        while (it.hasNext()) {
            ViewAnimation next = it.next();
            long j = startDelay;
            if (j >= 0) {
                next.setStartDelay(j);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // Animations whose view reference has been cleared are skipped.
                View view = (View) next.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // Setting listener only enables the shared VisibilityTransition built over this set;
            // that object, not listener, is installed on each animation.
            if (this.listener != null) {
                next.setUpdateListener(this.updateListener);
            }
            View view2 = (View) next.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        started = true;
    }

    public final VisibilityTransition updateListener;
}
