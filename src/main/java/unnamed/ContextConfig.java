package unnamed;

/**
 * The config CallContextPair pairs with a TrackFormat.
 */
public class ContextConfig {
}
