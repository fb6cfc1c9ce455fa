/*
 * Holds a biometric view model through a weak reference, so this holder alone does not keep the
 * model from being garbage collected.
 */
package unnamed;

import androidx.biometric.BiometricViewModel;
import java.lang.ref.WeakReference;

/**
 * Holds a {@link BiometricViewModel} weakly.
 */
public final class WeakCallbackRef extends ReferenceBase {
    public final WeakReference ref;

    public WeakCallbackRef(BiometricViewModel state) {
        ref = new WeakReference(state);
    }
}
