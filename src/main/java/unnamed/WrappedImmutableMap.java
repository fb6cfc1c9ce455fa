package unnamed;

import com.google.common.collect.ImmutableMap;

/**
 * A Guava ImmutableMap, wrapped (the empty map a MediaItem's DRM configuration
 * starts with, read by TimelineWindow's placeholder item); map is the real map.
 */
public final class WrappedImmutableMap {
    public final ImmutableMap<Object, Object> map;

    public WrappedImmutableMap(ImmutableMap<Object, Object> map) {
        this.map = map;
    }
}
