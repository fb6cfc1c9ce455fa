package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString$default under the name some generated messages call it by (see ListJoiner). */
public final class CollectionJoiner {
    private CollectionJoiner() {
    }

    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return ListJoiner.joinToString(items, separator, prefix, postfix, transform, mask);
    }
}
