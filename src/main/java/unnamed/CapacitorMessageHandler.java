package unnamed;

import org.apache.cordova.PluginManager;

/**
 * Peer of Capacitor's com.getcapacitor.MessageHandler, with the one member MediaTask's kind 5
 * uses: its Cordova plugin manager, whose {@code exec} runs
 * PluginManager.exec(service, action, callbackId, rawArgs).
 */
public class CapacitorMessageHandler {
    public final CordovaPlugins cordovaPluginManager;

    public CapacitorMessageHandler(PluginManager cordovaPluginManager) {
        this.cordovaPluginManager = new CordovaPlugins(cordovaPluginManager);
    }

    /** The Cordova plugin manager, as its callers use it. */
    public static final class CordovaPlugins {
        public final PluginManager manager;

        public CordovaPlugins(PluginManager manager) {
            this.manager = manager;
        }

        /** Runs PluginManager.exec. */
        public void exec(String service, String action, String callbackId, String rawArgs) {
            manager.exec(service, action, callbackId, rawArgs);
        }
    }
}
