package unnamed;

/** The base of the live-room client's plugin events (DisablePluginForRoom, StoreDeleteKeys, ...), as the plugin socket dispatches them. */
public abstract class PluginBase {
}
