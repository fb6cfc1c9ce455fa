package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.reflect.KCallable;

/**
 * Kotlin's function reference base (as kotlin.jvm.internal.FunctionReference): arity, owner, name and
 * signature of the referenced function; the subclass gives invoke through its function interface.
 */
public abstract class ReflectiveReference extends CallableReference {
    public ReflectiveReference(int arity, Class owner, String name, String signature, int flags) {
        super(NO_RECEIVER, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    protected KCallable computeReflected() {
        return this;
    }
}
