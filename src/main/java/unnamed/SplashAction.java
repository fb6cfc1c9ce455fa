package unnamed;

import android.animation.Animator;
import android.app.Activity;

import androidx.core.splashscreen.SplashScreenViewProvider;

/**
 * Splash exit animations; kind selects the one. Kind 10: the launch splash fades out over the
 * splash host's options.duration milliseconds (as CallEventRunnable's fade) and is removed when
 * the fade ends.
 */
public final class SplashAction implements SplashReadyListener {
    public final int kind;
    public final DialogHost splash;
    public final Activity activity;

    public SplashAction(int kind, DialogHost splash, Activity activity) {
        this.kind = kind;
        this.splash = splash;
        this.activity = activity;
    }

    @Override
    public void onSplashScreenExit(SplashScreenViewProvider provider) {
        FadeEndListener listener = new FadeEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                provider.remove();
            }
        };
        new CallEventRunnable(splash.options.duration.intValue(), 8, new FadeViews(null, provider.getView()), listener).run();
    }
}
