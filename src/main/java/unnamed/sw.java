package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's CollectionsKt under its obfuscated name; o0 = joinToString with its defaults. */
public final class sw {
    private sw() {
    }

    /**
     * joinToString(separator, prefix, postfix, transform); mask bit 8 leaves limit -1 and "..." as
     * truncated (as the compiler's joinToString$default call does).
     */
    public static String o0(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
