package unnamed;

/** Base of ViewWrapper, which adds nothing to it. */
public abstract class ViewWrapperBase {
}
