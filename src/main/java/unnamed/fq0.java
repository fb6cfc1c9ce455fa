package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Kotlin's EmptyMap under its obfuscated name: k is the shared empty map. */
public final class fq0 {
    public static final Map k = MapsKt.emptyMap();

    private fq0() {
    }
}
