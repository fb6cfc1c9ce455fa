package unnamed;

/** Another holder of SerialKind.ENUM: ENUM is the same kind as EnumKind.INSTANCE. */
public final class EnumKindHolder {
    public static final EnumKind ENUM = EnumKind.INSTANCE;

    private EnumKindHolder() {
    }
}
