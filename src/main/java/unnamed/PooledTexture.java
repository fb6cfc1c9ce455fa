package unnamed;

/** A texture of the compositor's pool (media3 GlTextureInfo): its size in pixels. */
public abstract class PooledTexture {
    public final int width;
    public final int height;

    protected PooledTexture(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
