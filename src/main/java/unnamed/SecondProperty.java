package unnamed;

public final class SecondProperty extends n32 {
    public static final SecondProperty SECOND = new SecondProperty(MutablePair.class, "second", "getSecond()Ljava/lang/Integer;");

    @Override
    public final Object f(final Object receiver) {
        return ((MutablePair)receiver).getSecond();
    }

    @Override
    public final void i(final Object receiver, final Object value) {
        ((MutablePair)receiver).setSecond((Integer)value);
    }

    public SecondProperty(final Class clazz, final String s, final String s2) {
        super(clazz, s, s2);
    }
}
