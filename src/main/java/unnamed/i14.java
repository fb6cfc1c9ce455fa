package unnamed;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

/**
 * androidx emoji2's DefaultEmojiCompatConfig under its obfuscated name: h(context) is create, null
 * when the device has no emoji font provider.
 */
public final class i14 {
    private i14() {
    }

    public static FontRequestConfig h(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new FontRequestConfig(new FontRequestMetadataLoader(config));
    }
}
