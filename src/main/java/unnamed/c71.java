package unnamed;

/**
 * Peer of Media3's GlObjectsProvider under its obfuscated name, as far as TexturePool uses it:
 * i() creates the buffers for a texture.
 */
public interface c71 {
    GlTexture i(int texId, int width, int height);
}
