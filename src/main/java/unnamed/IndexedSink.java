package unnamed;

/**
 * Receives a value together with its index (CallEventRunnable 2).
 */
public interface IndexedSink {
    void accept(int index, Object value);
}
