package unnamed;

/** The listener ViewAnimatorSet reports to (AndroidX's ViewPropertyAnimatorListener). */
public interface ViewAnimatorListener extends ViewPropertyAnimatorListener {
}
