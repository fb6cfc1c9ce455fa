package unnamed;

import androidx.emoji2.text.EmojiCompat;

/**
 * androidx emoji2's MetadataRepoLoaderCallback under its obfuscated name: s(error) is onFailed.
 */
public abstract class js3 extends EmojiCompat.MetadataRepoLoaderCallback {
    public void s(Throwable error) {
        onFailed(error);
    }
}
