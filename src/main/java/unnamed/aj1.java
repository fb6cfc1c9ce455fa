package unnamed;

/**
 * Peer of Capacitor's com.getcapacitor.JSObject under the obfuscated name the watch player uses;
 * the put helpers (d, e, f, g, h, i) come from unnamed.JSObject.
 */
public class aj1 extends JSObject {
}
