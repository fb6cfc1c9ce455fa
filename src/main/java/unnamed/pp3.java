package unnamed;

/** Kotlin's Unit under its obfuscated name: a is Unit.INSTANCE. */
public final class pp3 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private pp3() {
    }
}
