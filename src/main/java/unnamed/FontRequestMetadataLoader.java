package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/**
 * androidx emoji2's font-request metadata loader (FontRequestEmojiCompatConfig.FontRequestMetadataLoader):
 * lock guards executor, the executor it loads on; load(callback) loads the font's metadata.
 */
public final class FontRequestMetadataLoader {
    public final FontRequestEmojiCompatConfig config;
    public final Object lock = new Object();
    public Executor executor;

    public FontRequestMetadataLoader(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (lock) {
            if (executor != null) config.setLoadingExecutor(executor);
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
