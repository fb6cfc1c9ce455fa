package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * Kotlin's Reflection entry points as the decompiled callers use them: the Kotlin class reference
 * of a Java class, under each name they call it by.
 */
public final class Reflection {
    public static final ReflectionFactory factory = new ReflectionFactory();

    private Reflection() {
    }

    public static KotlinClassReference getOrCreateKotlinClass(Class type) {
        return new KotlinClassReference(type);
    }

    public static KotlinClassReference classOf(Class type) {
        return new KotlinClassReference(type);
    }

    public static KotlinClassReference getClassKey(Class type) {
        return new KotlinClassReference(type);
    }
}
