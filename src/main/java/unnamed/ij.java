package unnamed;

import androidx.media3.common.util.GlUtil;

/**
 * Peer of Media3's GlUtil under its obfuscated name, as far as TexturePool uses it.
 */
public final class ij {
    private ij() {
    }

    /** GlUtil.createTexture: a new RGBA texture of the size, 16-bit float if highPrecision. */
    public static int s(int width, int height, boolean highPrecision) {
        try {
            return GlUtil.createTexture(width, height, highPrecision);
        } catch (GlUtil.GlException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
