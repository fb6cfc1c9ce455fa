/*
 * Wraps the map given at construction, stored in map exactly as passed in.
 */
package unnamed;

import java.util.Map;

public final class ViewMapWrapper extends MapWrapperBase {
    public final Map map;

    public ViewMapWrapper(Map nativeMap) {
        this.map = nativeMap;
    }
}
