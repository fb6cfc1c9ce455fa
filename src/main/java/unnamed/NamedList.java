/*
 * Pairs a name with a list of items, storing the list as given without copying it. DEFAULT_VERSION
 * is 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedList {
   public static final int DEFAULT_VERSION;
   public final String name;
   public final List items;

   static {
      DEFAULT_VERSION = 0;
      Collections.unmodifiableList(new ArrayList<>());
   }

   public NamedList(String name, List items) {
      this.name = name;
      this.items = items;
   }
}
