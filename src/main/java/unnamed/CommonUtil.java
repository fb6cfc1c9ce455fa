package unnamed;

/** The error a lambda that accepts no argument at all throws for whatever it is given. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static IllegalArgumentException unexpectedArgument(Object argument) {
        return new IllegalArgumentException("Unexpected argument: " + argument);
    }
}
