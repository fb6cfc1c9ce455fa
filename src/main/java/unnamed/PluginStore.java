package unnamed;

/**
 * A live-room plugin's key-value store (EventDispatchFunction's, pending), as StoreDeleteKeys holds it.
 */
public class PluginStore {
}
