/*
 * Wraps a platform WindowInsets and lazily converts its system-gesture, mandatory-gesture and
 * tappable-element insets to InsetsValue, caching each one on first request. The three caches
 * start null and fill independently.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsGestureImpl extends WindowInsetsImplBase {

    public InsetsValue systemGestureInsets;

    public InsetsValue mandatorySystemGestureInsets;

    public InsetsValue tappableElementInsets;

    public WindowInsetsGestureImpl(WindowInsetsWrapper host, WindowInsets insets) {
        super(host, insets);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    @Override
    public InsetsValue getMandatorySystemGestureInsets() {
        // A null cache means the value is not yet computed; later calls return the stored
        // InsetsValue without re-reading platformInsets.
        if (this.mandatorySystemGestureInsets == null) {
            this.mandatorySystemGestureInsets = InsetsValue.of(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return this.mandatorySystemGestureInsets;
    }

    @Override
    public InsetsValue getSystemGestureInsets() {
        if (this.systemGestureInsets == null) {
            this.systemGestureInsets = InsetsValue.of(this.platformInsets.getSystemGestureInsets());
        }
        return this.systemGestureInsets;
    }

    @Override
    public InsetsValue getTappableElementInsets() {
        if (this.tappableElementInsets == null) {
            this.tappableElementInsets = InsetsValue.of(this.platformInsets.getTappableElementInsets());
        }
        return this.tappableElementInsets;
    }

    @Override
    public WindowInsetsWrapper inset(int left, int top, int right, int bottom) {
        // Builds a new wrapper from the platform's inset result and passes null as the second
        // argument of wrap.
        return WindowInsetsWrapper.wrap(this.platformInsets.inset(left, top, right, bottom), null);
    }

    /**
     * Ignores the given stable insets, so calling this changes nothing in this class.
     */
    @Override
    public void setStableInsets(InsetsValue stableInsets) {
    }
}
