package unnamed;

/**
 * A shared accessor for the "hour" of TimeComponents. writeValue casts its value to Integer, so
 * any other type throws ClassCastException.
 */
public final class HourProperty extends MutablePropertyReference {
    public static final HourProperty HOUR;

    @Override
    public final Object readValue(Object obj) {
        return ((TimeComponents) obj).getHour();
    }

    @Override
    public final void writeValue(Object obj, Object obj2) {
        ((TimeComponents) obj).setHour((Integer) obj2);
    }

    static {
        HOUR = new HourProperty(TimeComponents.class, "hour", "getHour()Ljava/lang/Integer;");
    }

    public HourProperty(Class cls, String str, String str2) {
        super(cls, str, str2);
    }
}
