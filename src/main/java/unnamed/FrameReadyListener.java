package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.function.Consumer;

/**
 * Waits for a watch card's next layout pass: on the next pre-draw it removes itself and runs
 * complete; if the card leaves the window first, it removes itself and answers the frame call
 * with an empty result.
 */
public final class FrameReadyListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final ViewTreeObserver observer;
    public final VideoViewState entry;
    public final Runnable complete;
    public final Consumer<JSObject> callback;

    public FrameReadyListener(ViewTreeObserver observer, VideoViewState entry, Runnable complete, Consumer<JSObject> callback) {
        this.observer = observer;
        this.entry = entry;
        this.complete = complete;
        this.callback = callback;
    }

    private void detach() {
        ViewTreeObserver current = observer.isAlive() ? observer : entry.container.getViewTreeObserver();
        current.removeOnPreDrawListener(this);
        entry.container.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final boolean onPreDraw() {
        detach();
        complete.run();
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        detach();
        callback.accept(new JSObject());
    }
}
