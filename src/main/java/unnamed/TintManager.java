package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.ResourceManagerInternal;

import java.lang.reflect.Method;

/**
 * Peer of AppCompat's AppCompatDrawableManager as the background helper uses it: the tint list
 * AppCompat keeps for a drawable resource, and tinting a drawable with a TintInfo for a state.
 */
public final class TintManager {
    private static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    private static TintManager instance;

    public final ResourceLookup resourceManager = new ResourceLookup();

    private TintManager() {
    }

    /** The shared manager. */
    public static synchronized TintManager create() {
        if (instance == null) {
            instance = new TintManager();
        }
        return instance;
    }

    /**
     * Applies the tint for the given state as a color filter (SRC_IN unless a mode is set), or
     * clears the filter when the TintInfo sets neither list nor mode.
     */
    public static void applyTintToDrawable(Drawable drawable, TintInfo tint, int[] state) {
        int[] drawableState = drawable.getState();
        if (DrawableUtils.canSafelyMutateDrawable(drawable) && drawable.mutate() != drawable) {
            return;
        }
        if ((drawable instanceof LayerDrawable) && drawable.isStateful()) {
            drawable.setState(new int[0]);
            drawable.setState(drawableState);
        }
        if (tint.hasTintList || tint.hasTintMode) {
            ColorStateList tintList = tint.hasTintList ? tint.tintList : null;
            PorterDuff.Mode tintMode = tint.hasTintMode ? tint.tintMode : DEFAULT_MODE;
            if (tintList == null || tintMode == null) {
                drawable.setColorFilter(null);
            } else {
                drawable.setColorFilter(new PorterDuffColorFilter(tintList.getColorForState(state, 0), tintMode));
            }
        } else {
            drawable.clearColorFilter();
        }
    }

    /** AppCompat's ResourceManagerInternal lookup of the tint list it defines for a drawable resource. */
    public static final class ResourceLookup {
        public synchronized ColorStateList getTintList(Context context, int resId) {
            try {
                Method getTintList = ResourceManagerInternal.class.getDeclaredMethod("getTintList", Context.class, int.class);
                getTintList.setAccessible(true);
                return (ColorStateList) getTintList.invoke(ResourceManagerInternal.get(), context, resId);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
