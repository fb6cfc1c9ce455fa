package unnamed;

/**
 * Stand-in for the per-item options builder that Media3's MediaItem.Builder makes and that the
 * decompiled call site builds and discards (its result is never read). The int is the decompiled
 * argument.
 */
public final class ItemOptionsBuilder {
    public final int kind;

    public ItemOptionsBuilder(int kind) {
        this.kind = kind;
    }
}
