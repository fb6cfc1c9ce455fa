/*
 * Runnable that acts on a toolbar according to type. Type 0 collapses the action view of the
 * expanded item, if there is one; any other value calls the toolbar's m method.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseTask implements Runnable {
    public final int type;
    public final Toolbar toolbar;

    public ToolbarCollapseTask(Toolbar toolbar, int type) {
        this.type = type;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        int type = this.type;
        Toolbar toolbar = this.toolbar;
        switch (type) {
            case 0:
                ExpandedState expandedState = toolbar.V;
                MenuItemImpl item;
                // A missing expanded state or a missing current item both leave the toolbar
                // untouched.
                if (expandedState == null) {
                    item = null;
                } else {
                    item = expandedState.currentItem;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                return;
            default:
                toolbar.m();
                break;
        }
    }
}
