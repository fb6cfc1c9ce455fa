package unnamed;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * Peer of androidx emoji2's DefaultEmojiCompatConfig: create(context) gives the font request
 * config, null when the device has no emoji font provider.
 */
public final class EmojiCompatConfigFactory {
    private EmojiCompatConfigFactory() {
    }

    public static FontRequestConfig create(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new FontRequestConfig(new FontRequestMetadataLoader(config));
    }
}
