package unnamed;

import android.view.View;

import androidx.core.splashscreen.SplashScreenViewProvider;

/**
 * Waits for the splash view to be laid out on screen (AndroidX SplashScreen.Impl's layout
 * listener): then the exit listener runs at once, unless the keep condition still holds, in which
 * case the view is kept (SplashScreenController.supplier) for PreDrawHandler.
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final SplashScreenController controller;
    public final SplashScreenViewProvider provider;

    public LayoutChangeHandler(SplashScreenController controller, SplashScreenViewProvider provider) {
        this.controller = controller;
        this.provider = provider;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!view.isAttachedToWindow()) return;
        view.removeOnLayoutChangeListener(this);
        if (!((ScreenCondition) controller.config).shouldKeepOnScreen()) {
            dispatchExit(controller, provider);
        } else {
            controller.supplier = provider;
        }
    }

    /**
     * Hands the splash view to the exit listener once (SplashScreenController.listener is cleared),
     * on the next animation frame with the view in front.
     */
    public static void dispatchExit(SplashScreenController controller, SplashScreenViewProvider provider) {
        SplashReadyListener listener = (SplashReadyListener) controller.listener;
        if (listener == null) return;
        controller.listener = null;
        View view = provider.getView();
        view.postOnAnimation(() -> {
            view.bringToFront();
            listener.onSplashScreenExit(provider);
        });
    }
}
