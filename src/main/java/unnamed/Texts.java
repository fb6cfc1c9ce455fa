package unnamed;

/**
 * String concatenation as Kotlin's Intrinsics.stringPlus does it (a null value prints "null").
 */
public final class Texts {
    private Texts() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
