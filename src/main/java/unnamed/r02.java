package unnamed;

import org.apache.cordova.PluginManager;

/**
 * Peer of Capacitor's com.getcapacitor.MessageHandler under its obfuscated name, with the one
 * member MediaTask's kind 5 uses: {@code c}, its Cordova plugin manager, whose {@code a} is
 * PluginManager.exec(service, action, callbackId, rawArgs).
 */
public class r02 {
    public final CordovaPlugins c;

    public r02(PluginManager cordovaPluginManager) {
        this.c = new CordovaPlugins(cordovaPluginManager);
    }

    /** The Cordova plugin manager under the obfuscated member name its callers use. */
    public static final class CordovaPlugins {
        public final PluginManager manager;

        public CordovaPlugins(PluginManager manager) {
            this.manager = manager;
        }

        /** exec. */
        public void a(String service, String action, String callbackId, String rawArgs) {
            manager.exec(service, action, callbackId, rawArgs);
        }
    }
}
