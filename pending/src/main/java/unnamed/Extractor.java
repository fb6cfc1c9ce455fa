package unnamed;

import java.io.EOFException;
import java.util.List;

public interface Extractor {

  /**
   * By default reports no supported formats, returning the shared empty list.
   */
  default List getSupportedFormats() {
    TrackerMarker marker = TaskTracker.MARKER;
    return FrameList.EMPTY;
  }

  boolean sniff(ExtractorInput input) throws EOFException;

  void init(ExtractorOutput output);

  int read(ExtractorInput input, PositionHolder seekPosition)
      throws EOFException, ExtractionException;

  void seek(long position, long timeUs);

  void release();
}
