/*
 * Holds the per-stream state for NAL-unit parsing written to a media3 TrackOutput. The constructor
 * sets up two sparse arrays keyed by integer, a current and a previous SpsData record, and a
 * NAL-unit bit reader over a scratch buffer. The timestamps, frame size and flags are left at
 * their defaults.
 */
package unnamed;

import android.util.SparseArray;
import androidx.media3.container.ParsableNalUnitBitArray;
import androidx.media3.extractor.TrackOutput;

public final class H264StreamParser {
    public final TrackOutput bitSource;
    public final boolean allowHdr;
    public final boolean allowSei;
    public long currentTimestamp;
    public long lastTimestamp;
    public boolean seenSps;
    public final SparseArray spsArray;
    public final SparseArray ppsArray;
    public SpsData currentSps;
    public SpsData previousSps;
    public final ParsableNalUnitBitArray bitWriter;
    public byte[] scratchBuffer;
    public boolean seenKeyFrame;
    public boolean sawSlice;
    public int width;
    public int height;
    public boolean sawIdr;
    public long prevTimestamp;
    public long timestampUs;

    public H264StreamParser(TrackOutput output, boolean allowHdr, boolean allowSei) {
        this.bitSource = output;
        this.allowHdr = allowHdr;
        this.allowSei = allowSei;
        this.spsArray = new SparseArray();
        this.ppsArray = new SparseArray();
        SpsData meta = new SpsData();
        this.currentSps = meta;
        this.previousSps = new SpsData();
        // bitWriter and scratchBuffer start out referring to the same 128-byte array, and
        // bitWriter starts with nothing to read (offset 0, limit 0).
        byte[] buffer = new byte[128];
        this.scratchBuffer = buffer;
        this.bitWriter = new ParsableNalUnitBitArray(buffer, 0, 0);
        this.sawIdr = false;
        this.sawSlice = false;
        // Start with a cleared slice state
        SpsData previous = this.previousSps;
        previous.hasSliceType = false;
        previous.isComplete = false;
    }
}
