package unnamed;

/**
 * Media3's TimedGlTextureInfo: a texture from the compositor's pool and the presentation time of
 * the frame it holds, in microseconds.
 */
public final class TimelineInfo {
    public final PooledTexture texture;
    public final long timestampUs;

    public TimelineInfo(PooledTexture texture, long timestampUs) {
        this.texture = texture;
        this.timestampUs = timestampUs;
    }
}
