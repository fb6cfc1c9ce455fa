package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Kotlin's collection and type helpers under their obfuscated names: T is throwIndexOverflow, e is
 * TypeIntrinsics.beforeCheckcastToFunctionOfArity (the arity first).
 */
public final class tw {
    private tw() {
    }

    public static Object e(int arity, Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }

    public static void T() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
