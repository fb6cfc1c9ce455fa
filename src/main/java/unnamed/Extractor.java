/*
 * Contract for a media container parser with sniff, init, read, seek and release steps; read takes
 * a PositionHolder and may throw EOFException or ParserException, and getSupportedFormats defaults
 * to FrameList.EMPTY.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

import java.io.EOFException;
import java.util.List;

public interface Extractor {

  default List getSupportedFormats() {
    TrackerMarker marker = TaskTracker.MARKER;
    return FrameList.EMPTY;
  }

  boolean sniff(ExtractorInput input) throws EOFException;

  void init(ExtractorOutput output);

  int read(ExtractorInput input, PositionHolder seekPosition)
      throws EOFException, ParserException;

  void seek(long position, long timeUs);

  void release();
}
