package unnamed;

/**
 * All times are in microseconds.
 */
public abstract interface SampleSink {
      abstract void discardUntil(long timeUs);
      abstract boolean readSample(SampleBuffer sampleBuffer, long timeUs);
      abstract void skipSamples(int count, long timeUs);
}
