package unnamed;

import android.view.View;

/** AppCompat's ToolbarWidgetWrapper as VisibilityTransition's kind 0 reads it: the toolbar view it shows and hides. */
public class ToolbarWidgetWrapper {
    public View toolbar;
}
