package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * Told when the splash content fade ends.
 */
public class FadeEndListener extends AnimatorListenerAdapter {
}
