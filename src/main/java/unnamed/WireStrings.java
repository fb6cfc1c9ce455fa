package unnamed;

import com.squareup.wire.internal.Internal;
import java.util.List;

/** A Wire-generated toString helper: addSanitized adds label + the string, sanitized as Wire does. */
public final class WireStrings {
    private WireStrings() {
    }

    public static void addSanitized(String value, String label, List parts) {
        parts.add(label + Internal.sanitize(value));
    }
}
