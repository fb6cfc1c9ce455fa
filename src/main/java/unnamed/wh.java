package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Google datatransport's EventInternal under its obfuscated name: the event's transport name,
 * payload and metadata.
 */
public final class wh {
    public final String transportName;
    public final byte[] payload;
    public final Map<String, String> metadata = new HashMap<>();

    public wh(String transportName, byte[] payload) {
        this.transportName = transportName;
        this.payload = payload;
    }
}
