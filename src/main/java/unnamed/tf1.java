package unnamed;

import java.util.Collections;

/**
 * Guava ImmutableList factory under its obfuscated name: n(item) = ImmutableList.of(item).
 */
public final class tf1 {
    private tf1() {
    }

    public static aq2 n(Object item) {
        return new aq2(Collections.singletonList(item));
    }
}
