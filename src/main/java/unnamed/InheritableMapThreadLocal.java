/*
 * Gives each child thread its own HashMap copy of the parent's map, so adding or removing entries
 * on one side does not affect the other. A null parent value stays null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class InheritableMapThreadLocal extends InheritableThreadLocal {

    @Override // java.lang.InheritableThreadLocal
    public final Object childValue(Object parentValue) {
        Map<?,?> meters = (Map<?,?>) parentValue;
        return meters != null ? new HashMap(meters) : null;
    }
}
