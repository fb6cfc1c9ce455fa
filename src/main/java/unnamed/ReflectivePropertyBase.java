package unnamed;

import kotlin.jvm.internal.CallableReference;

/**
 * Kotlin's callable reference base (kotlin.jvm.internal.CallableReference) as the decompiled
 * suspend function reference extends it: bound receiver, owner, name and signature; its KCallable
 * members answer through the reflected callable.
 */
public abstract class ReflectivePropertyBase extends CallableReference implements ReflectFunction {
    public ReflectivePropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }
}
