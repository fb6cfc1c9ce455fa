/*
 * Maps playback times to byte offsets in a data region where every frame is format.frameSize
 * bytes. startTimeUs holds the first frame's byte position and is added to every seek position.
 * The constructor derives the frame count from the region size, and the duration from that count.
 * getSeekPoints clamps the target frame to the valid range and returns either one seek point or
 * the two that bracket the requested time.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import java.math.RoundingMode;

/** Seek map for a stream of fixed-size frames at a constant rate. */
public final class ConstantBitrateSeekMap implements SeekMap {

  public final WavFormat format;
  public final int bitrate;
  public final long startTimeUs;
  public final long frameCount;
  public final long durationUs;

  public ConstantBitrateSeekMap(
      WavFormat format, int bitrate, long firstFrameBytePosition, long dataSize) {
    this.format = format;
    this.bitrate = bitrate;
    startTimeUs = firstFrameBytePosition;
    // Integer division drops a trailing partial frame. For example, first frame at byte 44,
    // dataSize 4044 and frameSize 4 give 1000 frames.
    frameCount = (dataSize - firstFrameBytePosition) / format.frameSize;
    durationUs = frameToTimeUs(frameCount);
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    // Calculate the containing frames' frame indices.
    long targetFrame = format.sampleRate * timeUs / (bitrate * 1000000L);
    // Example with sampleRate 8000 and bitrate 1: timeUs 500000 gives 8000 * 500000 / 1000000 =
    // frame 4000, then the value is clamped to 0..frameCount-1.
    targetFrame = MessageTags.clamp(targetFrame, 0L, frameCount - 1);
    long seekPosition = format.frameSize * targetFrame + startTimeUs;
    long seekTimeUs = frameToTimeUs(targetFrame);
    SeekPoint firstSeekPoint = new SeekPoint(seekTimeUs, seekPosition);
    // A single point is returned when the frame starts exactly at or after timeUs, or when there
    // is no next frame. With the example above, frame 4000 maps back to exactly 500000, so one
    // point is returned.
    if (seekTimeUs >= timeUs || targetFrame == frameCount - 1) {
      return new SeekPoints(firstSeekPoint, firstSeekPoint);
    } else {
      long secondSeekFrame = targetFrame + 1;
      long secondSeekTimeUs = frameToTimeUs(secondSeekFrame);
      long secondSeekPosition = format.frameSize * secondSeekFrame + startTimeUs;
      SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
      return new SeekPoints(firstSeekPoint, secondSeekPoint);
    }
  }

  @Override
  public final long getDurationUs() {
    return durationUs;
  }

  /**
   * Computes frame * bitrate * 1000000 / sampleRate, rounded down. For example, frame 4000,
   * bitrate 1 and rate 8000 give 500000 microseconds.
   */
  public final long frameToTimeUs(long frame) {
    long scaledFrames = frame * bitrate;
    long sampleRate = this.format.sampleRate;
    String tag = MessageTags.TAG;
    return MessageTags.scaleLargeTimestamp(
        scaledFrames, 1000000L, sampleRate, RoundingMode.DOWN);
  }
}
