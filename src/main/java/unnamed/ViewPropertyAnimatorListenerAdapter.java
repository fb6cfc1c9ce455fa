package unnamed;

/** AndroidX's ViewPropertyAnimatorListenerAdapter: a listener whose steps do nothing until overridden. */
public class ViewPropertyAnimatorListenerAdapter implements ViewPropertyAnimatorListener {
    @Override
    public void onAnimationCancel() {
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }
}
