package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

/** Kotlin's TypeIntrinsics under the name the decompiled continuations use. */
public final class TypeChecks {
    private TypeChecks() {
    }

    /** Before a cast to a function of that arity: a Kotlin lambda of another arity throws ClassCastException. */
    public static Object checkArity(int arity, Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
