package unnamed;

/** Base of FieldType: keeps the value each constant is built with. */
public abstract class BaseFieldType {
    public final int value;

    public BaseFieldType(int value) {
        this.value = value;
    }
}
