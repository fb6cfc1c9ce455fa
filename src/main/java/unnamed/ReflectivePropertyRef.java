/*
 * Callable reference whose computeReflected returns the object itself. callReflected forwards to
 * the reflected reference, and invoke calls callReflected and then throws a NullPointerException
 * through throw null.
 */
package unnamed;

public final class ReflectivePropertyRef extends ReflectivePropertyBase implements Reflective, SuspendFunction2 {
    @Override
    public final ReflectFunction computeReflected() {
        Reflection.factory.getClass();
        return this;
    }

    public final void callReflected() {
        ((ReflectivePropertyRef) getReflected()).callReflected();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        callReflected();
        throw null;
    }

    public ReflectivePropertyRef(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
