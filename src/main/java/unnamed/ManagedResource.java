package unnamed;

/** A resource that Releasable extends with an explicit release. */
public interface ManagedResource {
}
