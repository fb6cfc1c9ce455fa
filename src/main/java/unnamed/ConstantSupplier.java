package unnamed;

/**
 * A supplier of a fixed value: kind 3 always gives the value it was made with (the bandwidth
 * meter an ExoPlayer.Builder is given).
 */
public final class ConstantSupplier {
    public final int kind;
    public final Object value;

    public ConstantSupplier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public final Object get() {
        return value;
    }
}
