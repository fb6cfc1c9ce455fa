/*
 * Reflective no-argument function whose resolve method returns an object.
 */
package unnamed;

public interface Resolvable extends Reflective, NoArgFunction {
    Object resolve();
}
