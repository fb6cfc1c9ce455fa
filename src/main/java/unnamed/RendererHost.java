package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

/** The codec adapter a frame-rendered listener is set on (Media3 MediaCodecAdapter). */
public interface RendererHost extends MediaCodecAdapter {
}
