package unnamed;

import android.view.ViewTreeObserver;

/**
 * Peer of an appcompat popup (a tooltip): the tree observer and layout listener it
 * registers on its anchor, which AttachStateListener removes on detach.
 */
public class TooltipHolder {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
