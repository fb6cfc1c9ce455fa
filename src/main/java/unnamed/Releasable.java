/*
 * A managed resource that can be released explicitly.
 */
package unnamed;

public interface Releasable extends ManagedResource {
    void release();
}
