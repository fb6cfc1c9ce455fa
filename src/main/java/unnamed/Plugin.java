package unnamed;

/**
 * Peer of Capacitor's com.getcapacitor.Plugin under the name the app's plugins extend.
 */
public class Plugin extends com.getcapacitor.Plugin {
}
