package androidx.media3.exoplayer.source.chunk;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import com.google.common.base.Preconditions;

/**
 * Library seam, not app code: Media3 1.11.1's MediaChunk (the build's ExoPlayer), compiled over the
 * AAR's class, with the constructor of Media3 1.10.1 (no steering pathway id) as well. The package
 * registry holds no media3-exoplayer-hls 1.11.x; the HLS module the build takes, 1.10.1, builds its
 * segments (HlsMediaChunk) through that constructor, which 1.11.1 replaced. Nothing else differs.
 */
public abstract class MediaChunk extends Chunk {
    /** The chunk index, or C.INDEX_UNSET (-1) if it is not known. */
    public final long chunkIndex;

    public MediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason,
            Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex, String steeredPathwayId) {
        super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, steeredPathwayId);
        Preconditions.checkNotNull(trackFormat);
        this.chunkIndex = chunkIndex;
    }

    /** Media3 1.10.1's constructor, as media3-exoplayer-hls 1.10.1 calls it: no steering pathway. */
    public MediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason,
            Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex) {
        this(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, chunkIndex, null);
    }

    /** The index of the next chunk, or C.INDEX_UNSET (-1) if it is not known. */
    public long getNextChunkIndex() {
        return chunkIndex != -1 ? chunkIndex + 1 : -1;
    }

    /** Whether the load has finished, either successfully or with an error. */
    public abstract boolean isLoadCompleted();
}
