/*
 * Declares an empty abstract subclass of Objects2 that adds no members.
 */
package unnamed;

public abstract class AbstractHandler extends Objects2 {
}
