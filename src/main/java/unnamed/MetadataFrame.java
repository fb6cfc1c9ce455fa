package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

/**
 * Media3's ID3 frame base (Id3Frame: the frame id) under the name the chapter frame extends.
 */
public abstract class MetadataFrame extends Id3Frame {
    public MetadataFrame(String id) {
        super(id);
    }
}
