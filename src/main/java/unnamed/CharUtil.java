package unnamed;

import kotlin.text.CharsKt;

/** kotlin.text's checkRadix: the radix itself, or IllegalArgumentException outside 2..36. */
public final class CharUtil {
    private CharUtil() {
    }

    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
