package unnamed;

/** Base of ResourceKey: its category, id and a label. */
public abstract class ResourceKeyBase {
    public final KeyCategory category;
    public final String id;
    public final String label;

    public ResourceKeyBase(KeyCategory category, String id, String label) {
        this.category = category;
        this.id = id;
        this.label = label;
    }
}
