package unnamed;

/** AppCompat's WindowDecorActionBar as ViewAnimationUpdateListener reads it: target is its container view's state. */
public class ActionBarHost {
    public Object target;
}
