package unnamed;

/**
 * Google datatransport's TransportContext under its obfuscated name: a is the backend name.
 */
public final class oi {
    public final String a;

    public oi(String a) {
        this.a = a;
    }
}
