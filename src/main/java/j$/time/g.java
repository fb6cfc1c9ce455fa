package j$.time;

/** Failure helper of the desugared library: g(message, index) throws IllegalArgumentException(message + index). */
public final class g {
    private g() {
    }

    public static void g(String message, int index) {
        throw new IllegalArgumentException(message + index);
    }
}
