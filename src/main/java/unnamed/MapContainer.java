package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Peer of AndroidX Lifecycle's CreationExtras: the extra values handed to a ViewModel factory,
 * kept by key in insertion order. getValues() gives the same map (Kotlin callers read it as
 * values).
 */
public abstract class MapContainer {
    public final Map entries = new LinkedHashMap();

    public Map getValues() {
        return this.entries;
    }
}
