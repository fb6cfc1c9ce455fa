/*
 * Declares a final, empty subclass of ViewWrapperBase that adds no members.
 */
package unnamed;

public final class ViewWrapper extends ViewWrapperBase {
}
