package unnamed;

import com.google.common.base.Strings;

/** Guava's Strings.lenientFormat under the name BaseEncoding calls it by. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String lenientFormat(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }
}
