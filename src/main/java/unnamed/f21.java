package unnamed;

/**
 * androidx emoji2's FontRequestEmojiCompatConfig under its obfuscated name: a is its metadata
 * loader.
 */
public final class f21 {
    public final FontRequestMetadataLoader a;

    public f21(FontRequestMetadataLoader a) {
        this.a = a;
    }
}
