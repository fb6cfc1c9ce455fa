package unnamed;

/** Kotlin's Reflection.getOrCreateKotlinClass under the name some generated messages call it. */
public final class ClassReferences {
    private ClassReferences() {
    }

    public static KotlinClassReference forClass(Class type) {
        return new KotlinClassReference(type);
    }
}
