/*
 * Holds a map of properties for PropertyBase and keeps the map reference exactly as it was passed
 * in.
 */
package unnamed;

import java.util.Map;

public final class ViewProperties extends PropertyBase {

    public final Map properties;

    public ViewProperties(Map properties) {
        this.properties = properties;
    }
}
