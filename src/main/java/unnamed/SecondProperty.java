/*
 * Property reference to MutablePair's second value; reads and writes go through its getter and
 * setter. SECOND is the shared instance, and its descriptor string gives the getter's JVM
 * signature.
 */
package unnamed;

public final class SecondProperty extends MutablePropertyReference {
    public static final SecondProperty SECOND = new SecondProperty(MutablePair.class, "second", "getSecond()Ljava/lang/Integer;");

    @Override
    public final Object readValue(final Object receiver) {
        // The receiver must be a MutablePair, or the cast throws.
        return ((MutablePair)receiver).getSecond();
    }

    @Override
    public final void writeValue(final Object receiver, final Object value) {
        ((MutablePair)receiver).setSecond((Integer)value);
    }

    public SecondProperty(final Class clazz, final String s, final String s2) {
        super(clazz, s, s2);
    }
}
