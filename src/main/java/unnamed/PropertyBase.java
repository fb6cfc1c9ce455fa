package unnamed;

/** Base of ViewProperties, which adds the property map. */
public abstract class PropertyBase {
}
