/*
 * Declares two callbacks using Media3 types: one takes a byte buffer, the other a timestamp
 * adjuster, extractor output and track-id generator.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator;

public interface SfuEventListener {

	void onEvent(ParsableByteArray event);

	void onUpdate(TimestampAdjuster playbackClock, ExtractorOutput payload, TrackIdGenerator metadata);

}
