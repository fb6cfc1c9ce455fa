package unnamed;

import java.lang.ref.WeakReference;

/**
 * Holds a {@link PlayerState} weakly.
 */
public final class WeakCallbackRef extends ReferenceBase {
    public final WeakReference ref;

    public WeakCallbackRef(PlayerState state) {
        // The reference alone doesn't keep the state alive; it can be cleared once nothing else
        // holds it.
        ref = new WeakReference(state);
    }
}
