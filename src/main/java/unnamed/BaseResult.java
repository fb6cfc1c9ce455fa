package unnamed;

/** Base of the results FallbackResult and the timed selections carry. */
public abstract class BaseResult {
}
