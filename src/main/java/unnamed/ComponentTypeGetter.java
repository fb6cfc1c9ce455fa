/*
 * Shared singleton callback that maps a Class to its component type, which is null for non-array
 * classes. The constructor records the reflected method's name and JVM signature in the base
 * reference.
 */
package unnamed;

public final class ComponentTypeGetter extends ReflectiveReference implements Callback {
    public static final ComponentTypeGetter INSTANCE = new ComponentTypeGetter(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);

    @Override
    public final Object invoke(Object obj) {
        Class cls = (Class) obj;
        return cls.getComponentType();
    }

    public ComponentTypeGetter(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
