package unnamed;

/**
 * Peer of Media3's GlObjectsProvider under its obfuscated name, as far as TexturePool uses it:
 * i() creates the buffers for a texture.
 */
public interface c71 {
    j71 i(int texId, int width, int height);
}
