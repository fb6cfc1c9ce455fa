package unnamed;

/** Kotlin's Reflection.getOrCreateKotlinClass under the name some generated messages call it. */
public final class ClassRefs {
    private ClassRefs() {
    }

    public static KotlinClassReference of(Class type) {
        return new KotlinClassReference(type);
    }
}
