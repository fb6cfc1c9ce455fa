/*
 * Anything that can report its name as a string through getName.
 */
package unnamed;

public interface NamedValue {
    String getName();
}
