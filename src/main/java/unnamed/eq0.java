package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's EmptyList under its obfuscated holder name: k is the empty list. */
public final class eq0 {
    public static final List k = CollectionsKt.emptyList();

    private eq0() {
    }
}
