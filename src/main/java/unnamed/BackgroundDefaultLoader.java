package unnamed;

import android.content.Context;

/**
 * androidx emoji2's background default loader (EmojiCompatInitializer.BackgroundDefaultLoader):
 * it holds the application context.
 */
public final class BackgroundDefaultLoader {
    public final Context context;

    public BackgroundDefaultLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
