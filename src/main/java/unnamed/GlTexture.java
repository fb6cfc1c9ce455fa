package unnamed;

import androidx.media3.common.GlTextureInfo;
import androidx.media3.common.util.GlUtil;

/**
 * Peer of Media3's GlTextureInfo: textureWidth and textureHeight are its size, and release()
 * releases the texture and its buffers.
 */
public class GlTexture extends PooledTexture {
    public final GlTextureInfo info;
    public final int textureWidth;
    public final int textureHeight;

    public GlTexture(GlTextureInfo info) {
        super(info.width, info.height);
        this.info = info;
        this.textureWidth = info.width;
        this.textureHeight = info.height;
    }

    public final void release() {
        try {
            info.release();
        } catch (GlUtil.GlException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
