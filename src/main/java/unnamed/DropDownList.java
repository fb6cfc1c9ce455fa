package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * appcompat's DropDownListView as the auto-scroll and hover cases use it: a ListView with a
 * pending hover-resolving runnable and a public drawableStateChanged.
 */
public class DropDownList extends ListView {
    public Runnable hoverResolver;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        if (hoverResolver != null) return;
        super.drawableStateChanged();
    }
}
