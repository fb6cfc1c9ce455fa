/*
 * A ContextHolder subtype that declares no members of its own.
 */
package unnamed;

public interface ScopedProcessor extends ContextHolder {}
