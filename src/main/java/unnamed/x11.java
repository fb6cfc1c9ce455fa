package unnamed;

import com.google.common.collect.ImmutableMap;

/**
 * Guava ImmutableMap under its obfuscated name (the empty map a MediaItem's DRM configuration
 * starts with, read by TimelineWindow's placeholder item); map is the real map.
 */
public final class x11 {
    public final ImmutableMap<Object, Object> map;

    public x11(ImmutableMap<Object, Object> map) {
        this.map = map;
    }
}
