package unnamed;

/**
 * Splash keep-on-screen conditions; kind selects the rule. Kind 2: the splash screen stays while
 * the splash dialog host is visible.
 */
public final class SplashListener implements ScreenCondition {
    public final int kind;
    public final Object target;

    public SplashListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return ((DialogHost) target).isVisible;
    }
}
