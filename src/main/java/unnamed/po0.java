package unnamed;

import com.squareup.wire.internal.Internal;
import java.util.List;

/** A Wire-generated toString helper under its obfuscated holder name: r adds label + the string, sanitized as Wire does. */
public final class po0 {
    private po0() {
    }

    public static void r(String value, String label, List parts) {
        parts.add(label + Internal.sanitize(value));
    }
}
