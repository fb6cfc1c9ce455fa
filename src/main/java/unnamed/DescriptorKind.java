package unnamed;

/**
 * Peer of kotlinx-serialization's SerialKind, the kind of a descriptor; SharedUtils only hashes
 * it.
 */
public interface DescriptorKind {
}
