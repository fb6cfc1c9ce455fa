package unnamed;

import android.view.MenuItem;

/** AppCompat's BaseMenuWrapper as MenuItemClickHandler calls it: the item the listener is given for a framework item. */
public class MenuItemWrapper {
    public MenuItem wrapItem(MenuItem item) {
        return item;
    }
}
