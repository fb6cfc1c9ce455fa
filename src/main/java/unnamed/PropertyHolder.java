/*
 * Abstract subclass of PropertyDescriptor that adds no members.
 */
package unnamed;

public abstract class PropertyHolder extends PropertyDescriptor {
}
