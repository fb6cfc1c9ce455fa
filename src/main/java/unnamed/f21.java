package unnamed;

/**
 * androidx emoji2's FontRequestEmojiCompatConfig under its obfuscated name: a is its metadata
 * loader.
 */
public final class f21 {
    public final e21 a;

    public f21(e21 a) {
        this.a = a;
    }
}
