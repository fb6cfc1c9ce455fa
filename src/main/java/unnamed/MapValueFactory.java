package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Makes the value for a new map key. Kind 1: the byte counters of a cache key
 * ({cache-hit bytes, network bytes}).
 */
public final class MapValueFactory implements Function<Object, Object> {
    public final int kind;

    public MapValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object key) {
        switch (kind) {
            case 1:
            default:
                return new AtomicLong[] { new AtomicLong(), new AtomicLong() };
        }
    }
}
