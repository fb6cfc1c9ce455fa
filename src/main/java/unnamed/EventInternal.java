package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Google datatransport's EventInternal: the event's transport name, payload and metadata.
 */
public final class EventInternal {
    public final String transportName;
    public final byte[] payload;
    public final Map<String, String> metadata = new HashMap<>();

    public EventInternal(String transportName, byte[] payload) {
        this.transportName = transportName;
        this.payload = payload;
    }
}
