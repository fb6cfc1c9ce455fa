package live.doop.app;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import androidx.media3.extractor.AacUtil;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's codecs around Robolectric's (which pass their bytes through): a decoder's frame
 * released for rendering reaches the SurfaceTexture behind its surface, which hears a frame is
 * available and latches its timestamp on updateTexImage, as on a device. An encoder's input surface
 * (createInputSurface) takes the frames the GPU swaps to it (ShadowDeviceGpu): the H.264 encoder
 * gives one IDR picture a frame with its presentation time, and an output format with a High-profile
 * SPS and PPS of the configured size (csd-0, csd-1). The AAC encoder takes 1024 frames an input
 * buffer and gives them as one access unit, in an output format with the AudioSpecificConfig of its
 * rate and channels; the AAC decoder gives 16-bit PCM (audio/raw), 1024 frames of silence for each
 * access unit (no sound is decoded, as no picture is drawn).
 */
@Implements(MediaCodec.class)
public class ShadowRenderingMediaCodec extends ShadowMediaCodec {
    private static final Map<Surface, ShadowRenderingMediaCodec> inputs = Collections.synchronizedMap(new WeakHashMap<>());
    private Surface output;
    /** An AAC codec's PCM bytes for one access unit (1024 frames); 0 for other codecs. */
    private int pcmBytes;
    private boolean decodesAac;
    private long lastFrameUs;

    @Implementation
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
            @org.robolectric.annotation.ClassName("android.os.IHwBinder") Object descrambler, int flags) {
        output = surface;
        super.native_configure(keys, values, surface, crypto, descrambler, flags);
        MediaFormat format = getOutputFormat();
        String mime = format.getString(MediaFormat.KEY_MIME);
        boolean encoder = (flags & MediaCodec.CONFIGURE_FLAG_ENCODE) != 0;
        if (encoder && mime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
            int width = format.getInteger(MediaFormat.KEY_WIDTH), height = format.getInteger(MediaFormat.KEY_HEIGHT);
            int columns = (width + 15) / 16, rows = (height + 15) / 16;
            boolean crop = columns * 16 != width || rows * 16 != height;
            // High profile (100), level 4, 4:2:0 8-bit, picture order type 2, one reference frame, the size in macroblocks, no VUI
            format.setByteBuffer("csd-0", nal(0x67, u(8, 100) + u(8, 0) + u(8, 40) + ue(0) + ue(1) + ue(0) + ue(0) + "00" + ue(0) + ue(2) + ue(1)
                + "0" + ue(columns - 1) + ue(rows - 1) + "11" + (crop ? "1" + ue(0) + ue((columns * 16 - width) / 2) + ue(0) + ue((rows * 16 - height) / 2) : "0") + "0"));
            // CABAC, one slice group, one reference, no weighted prediction, QP 26, deblocking control
            format.setByteBuffer("csd-1", nal(0x68, ue(0) + ue(0) + "10" + ue(0) + ue(0) + ue(0) + "000" + ue(0) + ue(0) + ue(0) + "100"));
        } else if (encoder && mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
            format.setByteBuffer("csd-0", ByteBuffer.wrap(AacUtil.buildAacLcAudioSpecificConfig(
                format.getInteger(MediaFormat.KEY_SAMPLE_RATE), format.getInteger(MediaFormat.KEY_CHANNEL_COUNT))));
        } else if (mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
            format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW);
        }
        if (mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) pcmBytes = 1024 * 2 * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        decodesAac = !encoder && pcmBytes > 0;
    }

    @Implementation
    protected void native_setSurface(Surface surface) {
        output = surface;
    }

    @Implementation
    @Override
    protected void native_queueInputBuffer(int index, int offset, int size, long timeUs, int flags) {
        if (decodesAac && size > 0 && (flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            getBuffer(true, index).clear().put(new byte[pcmBytes]);
            offset = 0;
            size = pcmBytes;
        } else if (pcmBytes > 0 && size == 0 && (flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
            // an empty buffer gives no access unit; Robolectric's codec hands a decode-only buffer straight back
            flags |= MediaCodec.BUFFER_FLAG_DECODE_ONLY;
        }
        super.native_queueInputBuffer(index, offset, size, timeUs, flags);
    }

    @Implementation
    @Override
    protected ByteBuffer getBuffer(boolean input, int index) {
        ByteBuffer buffer = super.getBuffer(input, index);
        return input && buffer != null && pcmBytes > 0 && !decodesAac ? buffer.slice(0, pcmBytes) : buffer;
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        super.releaseOutputBuffer(index, renderTimestampNs);
        SurfaceTexture texture = output == null ? null : ((ShadowSurface) Shadow.extract(output)).getSurfaceTexture();
        if (texture == null) return;
        ((Frames) Shadow.extract(texture)).queued.add(renderTimestampNs);
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative", ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }

    @Implementation
    protected Surface createInputSurface() {
        Surface surface = new Surface(new SurfaceTexture(0));
        inputs.put(surface, this);
        return surface;
    }

    @Implementation
    protected void signalEndOfInputStream() {
        queue(new byte[0], lastFrameUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    /** A frame swapped to this input surface reaches its encoder, which codes it as one IDR picture (slice header, I slice). */
    static void frame(Surface input, long timeUs) {
        ShadowRenderingMediaCodec encoder = inputs.get(input);
        if (encoder == null) return;
        encoder.lastFrameUs = timeUs;
        encoder.queue(nal(0x65, ue(0) + ue(7) + ue(0) + u(4, 0) + ue(0) + "00" + ue(0) + ue(1)).array(), timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME);
    }

    private void queue(byte[] data, long timeUs, int flags) {
        int index = native_dequeueInputBuffer(-1);
        getBuffer(true, index).put(data);
        native_queueInputBuffer(index, 0, data.length, timeUs, flags);
    }

    private static String ue(int value) {
        String bits = Integer.toBinaryString(value + 1);
        return "0".repeat(bits.length() - 1) + bits;
    }

    private static String u(int length, int value) {
        String bits = Integer.toBinaryString(value);
        return "0".repeat(length - bits.length()) + bits;
    }

    /** A NAL unit after a start code: its header byte, then the bits with the stop bit and zero padding, emulation-prevented. */
    private static ByteBuffer nal(int header, String bits) {
        bits += "1";
        bits += "0".repeat((8 - bits.length() % 8) % 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {0, 0, 0, 1, (byte) header});
        int zeros = 0;
        for (int i = 0; i < bits.length(); i += 8) {
            int value = Integer.parseInt(bits.substring(i, i + 8), 2);
            if (zeros >= 2 && value <= 3) {
                out.write(3);
                zeros = 0;
            }
            zeros = value == 0 ? zeros + 1 : 0;
            out.write(value);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }

    /** A SurfaceTexture's frames: those queued to it, and the timestamp of the one it latched last. */
    @Implements(SurfaceTexture.class)
    public static class Frames extends ShadowSurfaceTexture {
        private final Queue<Long> queued = new ConcurrentLinkedQueue<>();
        private volatile long timestamp;

        @Implementation
        protected void updateTexImage() {
            Long next = queued.poll();
            if (next != null) timestamp = next;
        }

        @Implementation
        protected long getTimestamp() {
            return timestamp;
        }
    }
}
