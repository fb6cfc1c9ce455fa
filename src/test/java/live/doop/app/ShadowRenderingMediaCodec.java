package live.doop.app;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.view.Surface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.ShadowSurfaceTexture;

/**
 * The device's video decoder output: a frame released for rendering reaches the SurfaceTexture
 * behind the codec's surface, which then carries that frame's timestamp, as on a device
 * (Robolectric's codec drops rendered frames and its SurfaceTexture has no timestamp).
 */
@Implements(MediaCodec.class)
public class ShadowRenderingMediaCodec extends ShadowMediaCodec {
    private Surface output;

    @Implementation
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
            @org.robolectric.annotation.ClassName("android.os.IHwBinder") Object descrambler, int flags) {
        output = surface;
        super.native_configure(keys, values, surface, crypto, descrambler, flags);
    }

    @Implementation
    protected void native_setSurface(Surface surface) {
        output = surface;
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        super.releaseOutputBuffer(index, renderTimestampNs);
        SurfaceTexture texture = output == null ? null : ((ShadowSurface) Shadow.extract(output)).getSurfaceTexture();
        if (texture != null) ((Frames) Shadow.extract(texture)).timestamp = renderTimestampNs;
    }

    /** A SurfaceTexture's last frame timestamp. */
    @Implements(SurfaceTexture.class)
    public static class Frames extends ShadowSurfaceTexture {
        private long timestamp;

        @Implementation
        protected long getTimestamp() {
            return timestamp;
        }
    }
}
