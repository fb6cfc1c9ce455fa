package unnamed;

import android.view.View;

/**
 * kind selects the behaviour: kind 0 sets a view's visibility, and kind 1 counts completions
 * against owner.animators.
 */
public final class VisibilityTransition extends t24 {
    public int count;
    public boolean finished;
    public final Object owner;
    public final int kind;

    /**
     * startCount is the visibility applied at the end, not a counter.
     */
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
    public void a() {
        switch (kind) {
            case 0 -> finished = true;
        }
    }

    @Override
    public final void b() {
        switch (kind) {
            case 0 -> ((ToolbarWidgetWrapper)owner).toolbar.setVisibility(View.VISIBLE);
            default -> {
                ViewAnimatorSet owner = (ViewAnimatorSet)this.owner;

                // listener.b fires at most once until c() resets finished after the last
                // completion.
                if (!finished) {
                    finished = true;
                    yv3 listener = owner.listener;

                    if (listener != null) {
                        listener.b();
                    }
                }
            }
        }
    }

    @Override
    public final void c() {
        switch (kind) {
            case 0 -> {
                if (!finished) {
                    ((ToolbarWidgetWrapper)owner).toolbar.setVisibility(count);
                }
            }
            default -> {
                ViewAnimatorSet owner = (ViewAnimatorSet)this.owner;
                // When count reaches owner.a.size(), listener.c fires, and count, finished and
                // owner.e reset for the next run.
                if (++count == owner.animators.size()) {
                    yv3 listener = owner.listener;
                    if (listener != null) {
                        listener.c();
                    }
                    count = 0;
                    finished = false;
                    owner.started = false;
                }
            }
        }
    }
}
