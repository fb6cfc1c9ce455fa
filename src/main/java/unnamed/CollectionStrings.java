package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's CollectionsKt.joinToString with its defaults, as the compiled toString bodies call it. */
public final class CollectionStrings {
    private CollectionStrings() {
    }

    /**
     * joinToString(separator, prefix, postfix, transform); mask bit 8 leaves limit -1 and "..." as
     * truncated (as the compiler's joinToString$default call does).
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }
}
