/*
 * Proxy handler that forwards each call to the wrapped MediaCallback. It looks up a method with
 * the same name and parameter types on the declaring class, loaded by name through MediaCallback's
 * class loader.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final MediaCallback target;

    public ReflectiveInvocationHandler(MediaCallback mediaCallback) {
        this.target = mediaCallback;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        Object obj2 = this.target;
        ClassLoader classLoader = MediaCallback.class.getClassLoader();
        try {
            // The declaring class is loaded again by name through that loader, so the method is
            // resolved against the class that loader sees.
            Class<?> cls = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            Class<?>[] parameterTypes = method.getParameterTypes();
            return cls.getDeclaredMethod(method.getName(), parameterTypes).invoke(obj2, objArr);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the target are rethrown unwrapped, so callers see the original
            // exception.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e2) {
            // Lookup and access failures are logged, and the call returns null instead of
            // throwing.
            Logger2.error("Reflection failed for method ", method, e2);
            return null;
        }
    }
}
