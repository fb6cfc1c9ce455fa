package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/**
 * androidx emoji2's font-request metadata loader under its obfuscated name: d is its lock, f the
 * executor it loads on, a(callback) loads the font's metadata.
 */
public final class e21 {
    public final FontRequestEmojiCompatConfig config;
    public final Object d = new Object();
    public Executor f;

    public e21(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    public void a(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (d) {
            if (f != null) config.setLoadingExecutor(f);
        }
        loader().load(callback);
    }

    // EmojiCompat.Config keeps its loader in a package-private field.
    private EmojiCompat.MetadataRepoLoader loader() {
        try {
            Field field = EmojiCompat.Config.class.getDeclaredField("mMetadataLoader");
            field.setAccessible(true);
            return (EmojiCompat.MetadataRepoLoader) field.get(config);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
