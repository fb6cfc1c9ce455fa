package unnamed;

/** The message ConfigSnapshot.toProto fills: name, priority and level. */
public final class ItemKey {
    public int level;
    public int priority;
    public String name;
}
