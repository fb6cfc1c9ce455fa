/*
 * Static forwarders to Kotlin's Intrinsics, so Java callers get Kotlin's int comparison and its
 * null-tolerant equality check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics.compare for ints and Intrinsics.areEqual. */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static int compare(int a, int b) {
        return Intrinsics.compare(a, b);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
