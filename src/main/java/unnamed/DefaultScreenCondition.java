package unnamed;

/**
 * The splash screen's initial keep condition (AndroidX SplashScreen.Impl's default): never keeps
 * the splash on screen.
 */
public final class DefaultScreenCondition implements ScreenCondition {
    public final int kind;

    public DefaultScreenCondition(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return false;
    }
}
