package unnamed;

/** Another obfuscated holder of SerialKind.ENUM: j is the same kind as d43.g. */
public final class be3 {
    public static final d43 j = d43.g;

    private be3() {
    }
}
