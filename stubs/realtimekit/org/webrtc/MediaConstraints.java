// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): key/value media constraints.
package realtimekit.org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    // True when a mandatory or optional constraint sets key to "true".
    boolean isTrue(String key) {
        for (KeyValuePair pair : mandatory) if (key.equals(pair.getKey())) return "true".equals(pair.getValue());
        for (KeyValuePair pair : optional) if (key.equals(pair.getKey())) return "true".equals(pair.getValue());
        return false;
    }
}
