/*
 * Reads the whole file into memory and drives Media3's Mp4Extractor over it until the end of
 * input, catching each track's Format as the extractor announces it and the duration from its seek
 * map, while sample bytes are thrown away. The formats are then turned into platform MediaFormats,
 * each given the file-wide duration, and kept in a list that getTrackCount and getTrackFormat read
 * by index. release empties that list, and a second setDataSource without a release appends to the
 * tracks still there.
 */
package live.doop.app;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.MediaFormatUtil;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's media parser (MediaExtractor, native on a device; Robolectric's own knows only the
 * tracks a test registers): it reads an MP4 file's tracks with Media3's MP4 extractor and gives
 * their formats as the platform does (MIME type, size, frame rate, codec data, duration).
 */
@Implements(MediaExtractor.class)
public class ShadowPlatformMediaExtractor {
    /**
     * Platform formats in the order the extractor announced its tracks, leaving out any track that
     * never got a format.
     */
    private final List<MediaFormat> tracks = new ArrayList<>();

    @Implementation
    protected void setDataSource(String path) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        List<Format> formats = new ArrayList<>();
        // A one-element array so the anonymous output can write it; it stays TIME_UNSET if no seek
        // map arrives.
        long[] durationUs = {C.TIME_UNSET};
        DiscardingTrackOutput discard = new DiscardingTrackOutput();
        Mp4Extractor extractor = new Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED);
        extractor.init(new ExtractorOutput() {
            @Override public TrackOutput track(int id, int type) {
                // The slot is reserved when the track is announced, so a track's position follows
                // announcement order even if its format comes later; a slot never filled stays
                // null and is skipped below.
                int index = formats.size();
                formats.add(null);
                return new TrackOutput() {
                    @Override public void format(Format format) { formats.set(index, format); }
                    @Override public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) throws IOException {
                        return discard.sampleData(input, length, allowEndOfInput, part);
                    }
                    @Override public void sampleData(ParsableByteArray data, int length, int part) { discard.sampleData(data, length, part); }
                    @Override public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {}
                };
            }
            @Override public void endTracks() {}
            @Override public void seekMap(SeekMap seekMap) { durationUs[0] = seekMap.getDurationUs(); }
        });
        PositionHolder seek = new PositionHolder();
        long position = 0;
        // Starting at RESULT_SEEK makes the first pass open the data at the PositionHolder's
        // initial position, 0; each later seek request reopens a fresh source at the offset the
        // extractor asked for, since an MP4 extractor may jump, e.g. to a moov box stored after
        // the media data.
        for (int result = Extractor.RESULT_SEEK; result != Extractor.RESULT_END_OF_INPUT; ) {
            if (result == Extractor.RESULT_SEEK) position = seek.position;
            ByteArrayDataSource source = new ByteArrayDataSource(bytes);
            source.open(new DataSpec.Builder().setUri(Uri.fromFile(new java.io.File(path))).setPosition(position).build());
            DefaultExtractorInput input = new DefaultExtractorInput(source, position, bytes.length);
            // Reads until the extractor asks for a seek or reports the end; the input is given
            // bytes.length as the length so the extractor knows the file size.
            do result = extractor.read(input, seek); while (result == Extractor.RESULT_CONTINUE);
        }
        for (Format format : formats) {
            if (format == null) continue;
            MediaFormat track = MediaFormatUtil.createMediaFormatFromFormat(format);
            // Every track gets the same duration; without a seek map KEY_DURATION is left out.
            if (durationUs[0] != C.TIME_UNSET) track.setLong(MediaFormat.KEY_DURATION, durationUs[0]);
            tracks.add(track);
        }
    }

    @Implementation
    protected int getTrackCount() {
        return tracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        // An index outside 0 to getTrackCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return tracks.get(index);
    }

    @Implementation
    protected void release() {
        tracks.clear();
    }
}
