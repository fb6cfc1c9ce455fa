package unnamed;

import androidx.media3.common.GlTextureInfo;
import androidx.media3.common.util.GlUtil;

/**
 * Peer of Media3's GlTextureInfo under its obfuscated name: c is the width, d the height, and a()
 * releases the texture and its buffers.
 */
public class j71 extends PooledTexture {
    public final GlTextureInfo info;
    public final int c;
    public final int d;

    public j71(GlTextureInfo info) {
        super(info.width, info.height);
        this.info = info;
        this.c = info.width;
        this.d = info.height;
    }

    public final void a() {
        try {
            info.release();
        } catch (GlUtil.GlException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
