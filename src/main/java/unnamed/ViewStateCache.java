/*
 * A single static forwarder that hands a view's styled-attribute data to ViewCompat, keeping no
 * state.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

/** ViewCompat's saveAttributeDataForStyleable: keeps the styled attributes for the layout inspector. */
public final class ViewStateCache {
    private ViewStateCache() {
    }

    /**
     * Passes all seven arguments through unchanged and in the same order.
     */
    public static void applyAttributes(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        ViewCompat.saveAttributeDataForStyleable(view, context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }
}
