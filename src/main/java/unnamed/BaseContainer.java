package unnamed;

/**
 * Base of StringMapContainer; it adds nothing any file uses.
 */
public abstract class BaseContainer {
}
