/*
 * A Handle that exposes its parent Job and a cancelChild operation taking a cause.
 */
package unnamed;

public interface ChildJob extends Handle {

    public Job getParent();

    public boolean cancelChild(Throwable cause);
}
