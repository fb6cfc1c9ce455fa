package unnamed;

/** Kotlin's Reflection.getOrCreateKotlinClass under its obfuscated name (the reference answers to each KClass name the callers use). */
public final class vp2 {
    private vp2() {
    }

    public static KotlinClassReference a(Class type) {
        return new KotlinClassReference(type);
    }
}
