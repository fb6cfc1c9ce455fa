/*
 * Click listener that sends one fixed menu item, built once from the toolbar's context and title,
 * to the owner's window callback as a selection on panel 0. Clicks are ignored until the owner has
 * a window callback and isMenuPrepared is true.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class OverflowMenuClickListener implements View.OnClickListener {
    public final ToolbarDecorator owner;
    public final ActionItem menu;

    public OverflowMenuClickListener(ToolbarDecorator owner) {
        this.owner = owner;
        Context context = owner.toolbar.getContext();
        CharSequence title = owner.title;

        ActionItem menu = new ActionItem();
        menu.shortcutNumericModifiers = 4096;
        menu.shortcutAlphabeticModifiers = 4096;
        menu.iconTintList = null;
        menu.iconTintMode = null;
        menu.hasIconTint = false;
        menu.hasIconTintMode = false;
        menu.flags = 16;
        menu.context = context;
        // The title is captured once here, so assigning a new owner.title later does not reach
        // this item.
        menu.title = title;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Window.Callback windowCallback = owner.windowCallback;
        if (windowCallback == null || !owner.isMenuPrepared) return;

        windowCallback.onMenuItemSelected(0, menu);
    }
}
