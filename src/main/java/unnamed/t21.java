package unnamed;

/**
 * Obfuscated value delivered with a decoded bitmap (DispatchRunnable3's default kind): its
 * presentation time in microseconds.
 */
public final class t21 {
    public final long timeUs;

    public t21(long timeUs) {
        this.timeUs = timeUs;
    }
}
