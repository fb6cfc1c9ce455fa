/*
 * Adds no members to EventBase; implementing it only marks a type.
 */
package unnamed;

public interface SerializableEvent extends EventBase {
}
