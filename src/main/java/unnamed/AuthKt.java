package unnamed;

import java.util.LinkedHashMap;

/**
 * ktor's Auth plugin lambdas under their obfuscated names: b and c create the per-request map of
 * token versions when a request has none yet (Attributes.computeIfAbsent { mutableMapOf() }).
 */
public final class AuthKt {
    private AuthKt() {
    }

    public static LinkedHashMap b() {
        return new LinkedHashMap();
    }

    public static LinkedHashMap c() {
        return new LinkedHashMap();
    }
}
