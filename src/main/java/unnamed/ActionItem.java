package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.appcompat.view.menu.ActionMenuItem;

/**
 * AppCompat's ActionMenuItem as OverflowMenuClickListener builds it: field by field (context,
 * title, modifiers, tint, flags), then handed to the window callback as the home item.
 */
public class ActionItem extends ActionMenuItem {
    public Context context;
    public CharSequence title;
    public int shortcutNumericModifiers;
    public int shortcutAlphabeticModifiers;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    public boolean hasIconTint;
    public boolean hasIconTintMode;
    public int flags;

    public ActionItem() {
        super(null, 0, android.R.id.home, 0, 0, null);
    }

    @Override
    public CharSequence getTitle() {
        return this.title;
    }

    @Override
    public int getNumericModifiers() {
        return this.shortcutNumericModifiers;
    }

    @Override
    public int getAlphabeticModifiers() {
        return this.shortcutAlphabeticModifiers;
    }
}
