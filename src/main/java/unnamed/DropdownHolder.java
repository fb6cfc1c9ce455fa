package unnamed;

import android.view.ViewTreeObserver;

/**
 * Peer of an appcompat popup (a dropdown menu): the tree observer and layout listener it
 * registers on its anchor, which AttachStateListener removes on detach.
 */
public class DropdownHolder {
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
