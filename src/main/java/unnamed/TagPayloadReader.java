package unnamed;

import androidx.media3.extractor.TrackOutput;

/**
 * Media3's FLV TagPayloadReader (package-private in the library): the track output a tag reader
 * writes to.
 */
public abstract class TagPayloadReader {
    public final TrackOutput output;

    protected TagPayloadReader(TrackOutput output) {
        this.output = output;
    }
}
