package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString (with the default mask) under the name some Wire messages call it. */
public final class CollectionFormat {
    private CollectionFormat() {
    }

    public static String join(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CoroutineUtils.joinToString(items, separator, prefix, postfix, transform, mask);
    }
}
