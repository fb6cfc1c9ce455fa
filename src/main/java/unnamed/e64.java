package unnamed;

/**
 * Peer of kotlinx-serialization's SerialKind under its obfuscated name; SharedUtils only hashes
 * it.
 */
public interface e64 {
}
