/*
 * Gives a view a rounded-rectangle outline covering its full current bounds with the given corner
 * radius. Case 0 and every other shape value produce the same rectangle.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int shape;
    public final float radius;

    /**
     * Creates a simple rounded corner outline provider
     * @param r The radius of the corners
     */
    public RoundedOutlineProvider(int shape, float r) {
        this.shape = shape;
        radius = r;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch(shape) {
            case 0:
                // Width and height are read on each call, so the outline follows the view's size
                // after a resize.
                outline.setRoundRect(
                        0, 0,
                        view.getWidth(),
                        view.getHeight(),
                        radius);
                break;
            default:
            outline.setRoundRect(
                    0, 0,
                    view.getWidth(),
                    view.getHeight(),
                    radius);
        }
    }
}
