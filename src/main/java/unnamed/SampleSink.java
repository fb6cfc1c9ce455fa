/*
 * Three operations on buffered samples: drop the samples before a time, read one sample into a
 * decoder buffer, or skip a count of them.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

public abstract interface SampleSink {
      abstract void discardUntil(long timeUs);
      abstract boolean readSample(DecoderInputBuffer sampleBuffer, long timeUs);
      abstract void skipSamples(int count, long timeUs);
}
