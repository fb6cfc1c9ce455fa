package unnamed;

/** What a ResourceKey is made from; keys are equal by its id. */
public final class ResourceKeySpec {
    public final String id;

    public ResourceKeySpec(String id) {
        this.id = id;
    }
}
