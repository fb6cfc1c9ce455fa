package unnamed;

/**
 * The value delivered with a decoded bitmap (DispatchRunnable3's default kind): its
 * presentation time in microseconds.
 */
public final class PresentationTime {
    public final long timeUs;

    public PresentationTime(long timeUs) {
        this.timeUs = timeUs;
    }
}
