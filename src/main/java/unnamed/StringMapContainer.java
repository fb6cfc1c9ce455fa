/*
 * BaseContainer holding string-keyed entries in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class StringMapContainer extends BaseContainer {

  public final LinkedHashMap<String, Object> entries = new LinkedHashMap();
}
