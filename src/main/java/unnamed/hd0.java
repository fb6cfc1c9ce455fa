package unnamed;

/**
 * A supplier under its obfuscated name. Kind 3 always gives the value it was made with (the
 * bandwidth meter an ExoPlayer.Builder is given).
 */
public final class hd0 {
    public final int kind;
    public final Object value;

    public hd0(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public final Object get() {
        return value;
    }
}
