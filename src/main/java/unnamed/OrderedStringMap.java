/*
 * Builds a map container by copying another container's entries; the int constructor copies from
 * MapDefaults.EMPTY.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * To be backed by LinkedHashMap
 */
public final class OrderedStringMap extends MapContainer {
	public OrderedStringMap(int capacity) {
		this(MapDefaults.EMPTY);
	}

	public OrderedStringMap(final MapContainer other) {
		super();
		((LinkedHashMap) entries).putAll((LinkedHashMap) other.entries);
	}
}
