package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.splashscreen.SplashScreenViewProvider;

/**
 * Holds the first frames while the splash screen's keep condition (SplashScreenController.config)
 * is true, as AndroidX SplashScreen.Impl's pre-draw listener does. Once it lets a frame through it
 * removes itself and hands a splash view laid out in the meantime (SplashScreenController.supplier)
 * to the exit listener.
 */
public final class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener {
    public final SplashScreenController controller;
    public final View view;
    public final int kind;

    public PreDrawHandler(SplashScreenController controller, View view, int kind) {
        this.controller = controller;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        if (((ScreenCondition) controller.config).shouldKeepOnScreen()) {
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        SplashScreenViewProvider provider = (SplashScreenViewProvider) controller.supplier;
        if (provider != null) {
            LayoutChangeHandler.dispatchExit(controller, provider);
        }
        return true;
    }
}
