package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

/**
 * Media3's ID3 frame base (Id3Frame) under its obfuscated name: a = id.
 */
public abstract class xe1 extends Id3Frame {
    public final String a;

    public xe1(String id) {
        super(id);
        this.a = id;
    }
}
