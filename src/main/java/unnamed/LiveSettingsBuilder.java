package unnamed;

/**
 * Media3's MediaItem.LiveConfiguration.Builder under the name the feed audio service uses.
 */
public final class LiveSettingsBuilder extends LiveConfigBuilder {
}
