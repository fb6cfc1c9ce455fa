/*
 * Three layout modes, each with a fixed integer 0 to 2 that getValue returns and that here equals
 * its ordinal. The shared serializer is built with BROWSER as its second argument.
 */
package unnamed;

public enum LayoutMode implements ValueHolder {
    BROWSER(0),
    TRACK(1),
    COMPOSITE(2);

    public static final LayoutModeCompanion companion = new LayoutModeCompanion();
    public static final EnumSerializer serializer;

    public final int value;

    static {
        ClassKey kotlinClass = Reflection.getOrCreateKotlinClass(LayoutMode.class);
        serializer = new EnumSerializer(kotlinClass, BROWSER);
    }

    LayoutMode(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
