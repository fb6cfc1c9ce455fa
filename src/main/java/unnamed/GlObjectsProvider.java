package unnamed;

/**
 * Peer of Media3's GlObjectsProvider, as far as TexturePool uses it: createBuffersForTexture()
 * creates the buffers for a texture.
 */
public interface GlObjectsProvider {
    GlTexture createBuffersForTexture(int texId, int width, int height);
}
