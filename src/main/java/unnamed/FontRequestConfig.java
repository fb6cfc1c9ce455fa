package unnamed;

/**
 * androidx emoji2's FontRequestEmojiCompatConfig, as far as it is used here: metadataLoader is its
 * metadata loader.
 */
public final class FontRequestConfig {
    public final FontRequestMetadataLoader metadataLoader;

    public FontRequestConfig(FontRequestMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
