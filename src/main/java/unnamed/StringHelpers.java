package unnamed;

/** String helper of the decompiled callers: a value written after its prefix. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** prefix followed by value, e.g. " @" and 1000 give " @1000". */
    public static String prefixed(long value, String prefix) {
        return prefix + value;
    }
}
