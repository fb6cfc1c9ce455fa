package unnamed;

/** Makes the compositor's output textures (a media3 GlObjectsProvider). */
public interface TextureFactory extends GlObjectsProvider {
}
