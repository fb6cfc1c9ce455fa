/*
 * Feeds decoded video from a sample source into a sample consumer. onFormatChanged builds the
 * decoder on the consumer's input surface, and recordTimestamp queues the times of buffers that
 * are earlier than the last reset position. renderOutput then drains the decoder one buffer per
 * call. A frame is released without rendering when its time matches a queued timestamp or falls
 * before the stream offset; any other frame is registered with the consumer and rendered at its
 * offset-adjusted time. trackIndex holds the decoder's maximum pending frame count and sets both
 * backpressure and the polling interval.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.metrics.LogSessionId;
import android.view.Surface;

import java.util.ArrayList;

public final class AssetLoaderVideoRenderer extends AssetLoaderRendererBase {
    public final BaseController decoderFactory;
    public final int trackType;
    public final LogSessionId sessionId;
    /**
     * Holds boxed Long presentation times; each queued time causes exactly one matching decoded
     * frame to be dropped, and renderOutput removes the entry when that happens.
     */
    public final ArrayList pendingTimestamps;
    /**
     * Stays -1 until onFormatChanged creates a decoder; after that it holds the decoder's
     * maxPendingFrameCount.
     */
    public int trackIndex;

    public AssetLoaderVideoRenderer(BaseController decoderFactory, int trackType,
                                    SampleSource sampleSource, RendererClock clock, LogSessionId sessionId) {
        super(2, sampleSource, clock);
        this.decoderFactory = decoderFactory;
        this.trackType = trackType;
        this.sessionId = sessionId;
        this.pendingTimestamps = new ArrayList();
        this.trackIndex = -1;
    }

    @Override
    public final String getName() {
        return "ExoAssetLoaderVideoRenderer";
    }

    @Override
    public final boolean renderOutput() throws ProcessingException {
        // Once the decoder has ended, the consumer is told its input is over and false stops
        // further draining.
        if (decoder.isEnded()) { sampleConsumer.signalEndOfInput(); ended = true; return false; }
        DecoderWrapper decoded = decoder;
        MediaCodec.BufferInfo info = decoded.maybeDequeueOutputBuffer(false) ? decoded.outputBufferInfo : null;
        if (info == null) return false;
        // Example: a presentation time of 1,050,000 with an offset of 1,000,000 gives adj 50,000,
        // while a frame at 990,000 gives -10,000 and is released below.
        long adj = info.presentationTimeUs - streamOffsetUs;
        if (adj < 0) { decoded.releaseOutputBuffer(); return true; }
        ArrayList ts = pendingTimestamps;
        int q = ts.size();
        int i = 0;
        while (true) {
            if (i >= q) {
                // Backpressure: with a maxPendingFrameCount of 3 and three frames already pending,
                // the buffer stays in the decoder and is retried on a later call.
                if (sampleConsumer.getPendingFrameCount() == trackIndex) return false;
                if (!sampleConsumer.registerVideoFrame(adj)) return false;
                decoded.renderOutputBuffer(adj, true);
                return true;
            }
            if (((Long) ts.get(i)).longValue() == info.presentationTimeUs) { ts.remove(i); break; }
            i++;
        }
        // Frames recorded before the last reset are dropped instead of rendered.
        decoded.releaseOutputBuffer();
        return true;
    }

    @Override
    public final TrackFormat adjustFormat(TrackFormat f) {
        // HDR color info is swapped for the SDR default only when trackType is 3; every other
        // format is returned unchanged.
        if (trackType == 3 && ColorSpec.isTransferHdr(f.colorInfo)) {
            TrackFormatBuilder builder = f.buildUpon();
            builder.colorInfo = ColorSpec.SDR_DEFAULT;
            return new TrackFormat(builder);
        }
        return f;
    }

    @Override
    public final TrackFormat adjustColorFormat(TrackFormat f) {
        ColorSpec ci = f.colorInfo;
        // Missing or invalid color info falls back to SDR, and for trackType 1 HDR is mapped to
        // SDR as well.
        if (ci == null || !ci.isValid()) ci = ColorSpec.SDR_DEFAULT;
        if (trackType == 1 && ColorSpec.isTransferHdr(ci)) ci = ColorSpec.SDR_DEFAULT;
        TrackFormatBuilder builder = f.buildUpon();
        builder.colorInfo = ci;
        return new TrackFormat(builder);
    }

    @Override
    public final boolean adjustBuffer(SampleBuffer buffer) {
        // Buffers with flag 4 skip both the data null check and the time shift. The stream offset
        // is subtracted only before a decoder exists, and false is returned in every case.
        if (!buffer.hasFlag(4)) {
            buffer.data.getClass();
            if (decoder == null) buffer.timeUs -= streamOffsetUs;
        }
        return false;
    }

    @Override
    public final long getIntervalUs(long a, long b) {
        // Example: state 1 gives 1,000,000 µs, no decoder gives 10,000 µs, and a
        // maxPendingFrameCount of 5 gives 5 * 2000 = 10,000 µs.
        if (state == 1) return 1000000L;
        return trackIndex == -1 ? 10000L : trackIndex * 2000L;
    }

    @Override
    public final void onFormatChanged(TrackFormat format) {
        // The getClass() calls throw NullPointerException if the consumer or its surface is
        // missing, before any decoder is built.
        sampleConsumer.getClass();
        // The flag passed to the decoder factory is true only for HDR input when trackType is 1.
        boolean extract = ColorSpec.isTransferHdr(format.colorInfo) && trackType == 1;
        Surface surface = sampleConsumer.getInputSurface();
        surface.getClass();
        decoder = decoderFactory.createVideoDecoder(format, surface, extract, sessionId);
        trackIndex = decoder.maxPendingFrameCount;
    }

    @Override
    public final void onOutputChanged(TrackFormat format) {
    }

    @Override
    public final void recordTimestamp(SampleBuffer buffer) {
        if (buffer.timeUs < lastResetPositionUs) pendingTimestamps.add(buffer.timeUs);
    }
}
