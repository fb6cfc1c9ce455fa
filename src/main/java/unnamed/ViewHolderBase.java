package unnamed;

/**
 * Base of ViewWrapper2, built with no arguments.
 */
public abstract class ViewHolderBase {
}
