package unnamed;

/** Base of DefaultPlaceholderEvent, which adds nothing to it. */
public abstract class PlaceholderBase {
}
