/*
 * Nine shared FieldType constants, all built in the static block with the same value 17. Each is a
 * separate instance, so the int alone does not tell them apart.
 */
package unnamed;

public final class FieldType extends BaseFieldType {
    public static final FieldType VARIANT_5;
    public static final FieldType VARIANT_4;
    public static final FieldType VARIANT_9;
    public static final FieldType VARIANT_7;
    public static final FieldType VARIANT_8;
    public static final FieldType VARIANT_2;
    public static final FieldType VARIANT_3;
    public static final FieldType VARIANT_6;
    public static final FieldType VARIANT_1;

    public FieldType(int value) {
        super(value);
    }

    static {
        VARIANT_1 = new FieldType(17);
        VARIANT_2 = new FieldType(17);
        VARIANT_3 = new FieldType(17);
        VARIANT_4 = new FieldType(17);
        VARIANT_5 = new FieldType(17);
        VARIANT_6 = new FieldType(17);
        VARIANT_7 = new FieldType(17);
        VARIANT_8 = new FieldType(17);
        VARIANT_9 = new FieldType(17);
    }
}
