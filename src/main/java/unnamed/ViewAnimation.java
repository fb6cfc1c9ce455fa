/*
 * Forwards animation calls to a view's property animator while holding the view only weakly. Each
 * method first reads the reference and does nothing once the view has been collected, so calls
 * made after that are silent no-ops.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * AndroidX's ViewPropertyAnimatorCompat as ViewAnimatorSet drives it: the animated view, held
 * weakly, and its view property animator's delay, cancel and listener.
 */
public final class ViewAnimation {
    /**
     * Weak so that a pending animation handle does not keep a detached view alive.
     */
    public final WeakReference viewRef;

    public ViewAnimation(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void cancel() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setStartDelay(long delay) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
    }

    public final void setUpdateListener(final ViewPropertyAnimatorListener listener) {
        View view = (View) this.viewRef.get();
        if (view == null) {
            return;
        }
        // A null listener clears whatever listener the animator had.
        if (listener == null) {
            view.animate().setListener(null);
            return;
        }
        // Bridges the platform's Animator callbacks to the no-argument listener. The Animator
        // argument is dropped, and onAnimationRepeat keeps the adapter's empty default.
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        });
    }
}
