package unnamed;

/**
 * Google datatransport's TransportBackend under its obfuscated name.
 */
public interface ql3 {
}
