package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin collection helpers as the decompiled callers use them: joinToString with the default
 * mask of Kotlin's joinToString$default, firstOrNull, and a snapshot copy to iterate safely.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * Kotlin's joinToString: a set bit in mask takes the default for that argument (2: prefix "",
     * 4: postfix "", 32: no transform); limit and truncation keep their defaults.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, -1, "...", transform);
    }

    public static String joinToString$default(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return joinToString(items, separator, prefix, postfix, transform, mask);
    }

    /** The first element, or null when there is none. */
    public static Object firstOrNull(Iterable items) {
        if (items instanceof List) {
            List list = (List) items;
            return list.isEmpty() ? null : list.get(0);
        }
        Iterator iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /** A copy of the elements, so iterating it is safe while the original changes. */
    public static List snapshot(Iterable items) {
        return CollectionsKt.toList(items);
    }
}
