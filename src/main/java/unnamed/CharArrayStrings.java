/*
 * Builds a String from the chars between start (inclusive) and end (exclusive) through Kotlin's
 * concatToString.
 */
package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text's CharArray.concatToString(start, end). */
public final class CharArrayStrings {
    private CharArrayStrings() {
    }

    public static String fromRange(char[] chars, int start, int end) {
        return StringsKt.concatToString(chars, start, end);
    }
}
