/*
 * A function reference to String.toString with arity 1. invoke casts its argument to String,
 * rejects null through getClass(), and returns the string's toString(), which for a String is the
 * same string.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ToStringFunction extends FunctionReferenceImpl implements Function1 {
    public static final ToStringFunction INSTANCE = new ToStringFunction(1, String.class, "toString", "toString()Ljava/lang/String;", 0);

    public ToStringFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        String str2 = (String) obj;
        str2.getClass();
        return str2.toString();
    }
}
