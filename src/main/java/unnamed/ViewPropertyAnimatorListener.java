package unnamed;

/** AndroidX's ViewPropertyAnimatorListener: told when a view's animation is cancelled, starts and ends. */
public interface ViewPropertyAnimatorListener {
    void onAnimationCancel();

    void onAnimationStart();

    void onAnimationEnd();
}
