package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Emoji2's SpannableBuilder as EditableFactory creates it: an editable that knows the text
 * watcher class it keeps spans for.
 */
public class WatcherSpannable extends SpannableStringBuilder {
    public final Class watcherClass;

    public WatcherSpannable(Class watcherClass, CharSequence text) {
        super(text);
        this.watcherClass = watcherClass;
    }
}
