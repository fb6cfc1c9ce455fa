package unnamed;

/** Another obfuscated holder of SerialKind.ENUM: j is the same kind as EnumKind.INSTANCE. */
public final class be3 {
    public static final EnumKind j = EnumKind.INSTANCE;

    private be3() {
    }
}
