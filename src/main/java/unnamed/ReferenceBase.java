package unnamed;

/**
 * Base of WeakCallbackRef (the biometric library's own listener base is package-private).
 */
public abstract class ReferenceBase {
}
