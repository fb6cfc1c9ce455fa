package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Kotlin's collection and type helpers: CollectionsKt.throwIndexOverflow and
 * TypeIntrinsics.beforeCheckcastToFunctionOfArity (the arity first).
 */
public final class KotlinRuntimeHelpers {
    private KotlinRuntimeHelpers() {
    }

    public static Object beforeCheckcastToFunctionOfArity(int arity, Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
