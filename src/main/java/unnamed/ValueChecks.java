package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics.compare for ints. */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static int compare(int a, int b) {
        return Intrinsics.compare(a, b);
    }
}
