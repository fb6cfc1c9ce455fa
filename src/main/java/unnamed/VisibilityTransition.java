/*
 * Listens to view-property animations in one of two roles chosen by the constructor. For a toolbar
 * wrapper it shows the toolbar when the animation starts and applies a target visibility when it
 * ends uncancelled. For a ViewAnimatorSet it relays one start and one end to the set's listener
 * across all its animators. count and finished mean different things in each role.
 */
package unnamed;

import android.view.View;

/**
 * kind selects the behaviour: kind 0 sets a view's visibility, and kind 1 counts completions
 * against owner.animators.
 */
public final class VisibilityTransition extends ViewPropertyAnimatorListenerAdapter {
    /**
     * Kind 0: the visibility applied to the toolbar on end. Kind 1: animators finished so far in
     * the current run.
     */
    public int count;
    /**
     * Kind 0: set by a cancel so onAnimationEnd leaves visibility alone. Kind 1: whether the set's
     * start has already been relayed.
     */
    public boolean finished;
    public final Object owner;
    public final int kind;

    public VisibilityTransition(ToolbarWidgetWrapper owner, int startCount) {
        kind = 0;
        this.owner = owner;
        count = startCount;
        finished = false;
    }

    public VisibilityTransition(ViewAnimatorSet owner) {
        kind = 1;
        this.owner = owner;
        finished = false;
        count = 0;
    }

    @Override
    public void onAnimationCancel() {
        // For kind 1 a cancel changes nothing; only onAnimationEnd moves count.
        switch (kind) {
            case 0 -> finished = true;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (kind) {
            // Made visible at start so the toolbar can be seen while it animates, whatever
            // visibility it ends with.
            case 0 -> ((ToolbarWidgetWrapper)owner).toolbar.setVisibility(View.VISIBLE);
            default -> {
                ViewAnimatorSet owner = (ViewAnimatorSet)this.owner;

                // listener.onAnimationStart fires at most once until onAnimationEnd() resets finished after the last
                // completion.
                if (!finished) {
                    finished = true;
                    ViewPropertyAnimatorListener listener = owner.listener;

                    if (listener != null) {
                        listener.onAnimationStart();
                    }
                }
            }
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (kind) {
            case 0 -> {
                // Example: built with View.GONE as startCount, an uncancelled run hides the
                // toolbar on end; after a cancel it keeps its current visibility.
                if (!finished) {
                    ((ToolbarWidgetWrapper)owner).toolbar.setVisibility(count);
                }
            }
            default -> {
                ViewAnimatorSet owner = (ViewAnimatorSet)this.owner;
                // When count reaches owner.a.size(), listener.onAnimationEnd fires, and count, finished and
                // owner.e reset for the next run.
                if (++count == owner.animators.size()) {
                    ViewPropertyAnimatorListener listener = owner.listener;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    count = 0;
                    finished = false;
                    owner.started = false;
                }
            }
        }
    }
}
