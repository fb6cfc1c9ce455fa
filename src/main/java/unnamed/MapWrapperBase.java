package unnamed;

/** Base of ViewMapWrapper, which adds the map it wraps. */
public abstract class MapWrapperBase {
}
