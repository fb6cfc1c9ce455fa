/*
 * Applies display option bits to a toolbar. setDisplayOptions stores the new bits, XORs them with
 * the old ones to find which bits changed, and updates only the matching parts of the toolbar. Bit
 * 4 controls the navigation icon and its description, bits 1 and 2 the logo, bit 8 the title and
 * subtitle, and bit 16 the custom view. The helper methods read the stored field, so the new
 * options must be stored before they are called.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDecorator implements DecorToolbar {
    public Toolbar toolbar;
    public int displayOptions;
    public Drawable defaultNavigationIcon;
    public View customView;
    public CharSequence subtitle;
    public Drawable icon;
    public CharSequence title;
    public CharSequence navigationDescription;
    public ActionMenuPresenter actionMenu;
    public Window.Callback windowCallback;
    public Drawable logo;
    public boolean isTitleSet;
    public Drawable navigationIcon;
    public int defaultNavigationDescriptionRes;
    public boolean isMenuPrepared;

    public final void setDisplayOptions(int displayOptions) {
        // Only changed bits are acted on. For example, going from 12 (4 and 8) to 8 gives 4, so
        // only the navigation branch runs and the icon is cleared.
        int ops = this.displayOptions ^ displayOptions;
        this.displayOptions = displayOptions;
        if (ops != 0) {
            if ((ops & 4) != 0) {
                // By this point the parameter and the field hold the same value, because the field
                // was assigned just above.
                if ((displayOptions & 4) != 0)
                    this.updateNavigationDescription();
                if ((this.displayOptions & 4) != 0) {
                    // Falls back to defaultNavigationIcon when no navigation icon of its own is
                    // set.
                    this.toolbar.setNavigationIcon(
                            this.navigationIcon == null ? this.defaultNavigationIcon : this.navigationIcon
                    );
                } else {
                    this.toolbar.setNavigationIcon(null);
                }
            }
            if ((ops & (1 | 2)) != 0) {
                this.updateLogo();
            }
            if ((ops & 8) != 0) {
                if ((displayOptions & 8) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                } else {
                    this.toolbar.setTitle(null);
                    this.toolbar.setSubtitle(null);
                }
            }
            // Without a custom view, a change to bit 16 has no effect.
            if ((ops & 16) != 0 && this.customView != null) {
                if ((this.displayOptions & 16) != 0) {
                    // The view is added every time bit 16 is turned on and removed every time it
                    // is turned off.
                    this.toolbar.addView(this.customView);
                } else {
                    this.toolbar.removeView(this.customView);
                }
            }
        }
    }

    public final void updateNavigationDescription() {
        if ((this.displayOptions & 4) != 0) {
            // A null or empty description falls back to the default resource id.
            if (TextUtils.isEmpty(this.navigationDescription)) {
                this.toolbar.setNavigationContentDescription(this.defaultNavigationDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationDescription);
            }
        }
    }

    public final void updateLogo() {
        Drawable drawable = null;
        // Bit 2 off shows no logo. Bit 2 with bit 1 shows the logo, or the icon if the logo is
        // null; bit 2 alone shows the icon. So options 3 with no logo set shows the icon.
        if ((this.displayOptions & 2) != 0) {
            drawable = (this.displayOptions & 1) != 0 ?
                    (this.logo != null ? this.logo : this.icon)
                    : this.icon;
        }

        this.toolbar.setLogo(drawable);
    }
}
