package unnamed;

/** Kotlin's Reflection.getOrCreateKotlinClass (the reference answers to each KClass name the callers use). */
public final class KotlinClassReferences {
    private KotlinClassReferences() {
    }

    public static KotlinClassReference getOrCreateKotlinClass(Class type) {
        return new KotlinClassReference(type);
    }
}
