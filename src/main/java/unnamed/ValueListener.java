package unnamed;

/**
 * Receives an optional string (SharedUtils.setOptionalString passes null when bit 0 of the mask
 * asks for the default).
 */
public interface ValueListener {
    void onValue(String value);
}
