/*
 * Holds parsing state for video tag payloads on top of TagPayloadReader, which receives the track
 * output.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

public final class VideoTagPayloadReader extends TagPayloadReader {
  public int frameType;
  public boolean hasOutputFormat;
  public boolean hasOutputKeyframe;
  public int nalUnitLengthFieldLength;
  /**
   * A four-byte buffer, separate from the scratch buffer below.
   */
  public final ParsableByteArray nalStartCode = new ParsableByteArray(4);
  public final ParsableByteArray scratch = new ParsableByteArray(VideoTagConstants.SCRATCH);

  public VideoTagPayloadReader(TrackOutput trackOutput) {
    super(trackOutput);
  }
}
