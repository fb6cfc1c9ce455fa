package unnamed;

/** Kotlin's Result helpers under their obfuscated names: z is throwOnFailure. */
public final class n70 {
    private n70() {
    }

    public static void z(Object result) {
        Checks.throwOnFailure(result);
    }
}
