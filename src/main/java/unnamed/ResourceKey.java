/*
 * Key for a resource spec in the DEFAULT category. Its equality and hash depend only on the spec's
 * id, so two keys built from different specs with equal ids are interchangeable.
 */
package unnamed;

public final class ResourceKey extends ResourceKeyBase {
    
    public final ResourceKeySpec key;

    public ResourceKey(ResourceKeySpec resourceKey) {
        super(KeyCategory.DEFAULT, resourceKey.id, "");
        resourceKey.getClass();
        this.key = resourceKey;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ResourceKey) && this.key.id.equals(((ResourceKey) obj).key.id);
    }

    @Override
    public final int hashCode() {
        return this.key.id.hashCode();
    }
}
