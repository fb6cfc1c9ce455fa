package unnamed;

import androidx.media3.common.util.GlUtil;

/**
 * Peer of Media3's GlUtil, as far as TexturePool uses it: createTexture.
 */
public final class GlTextureUtil {
    private GlTextureUtil() {
    }

    /** GlUtil.createTexture: a new RGBA texture of the size, 16-bit float if highPrecision. */
    public static int createTexture(int width, int height, boolean highPrecision) {
        try {
            return GlUtil.createTexture(width, height, highPrecision);
        } catch (GlUtil.GlException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
