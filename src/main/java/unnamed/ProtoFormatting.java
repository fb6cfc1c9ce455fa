package unnamed;

import com.squareup.wire.internal.Internal;
import java.util.List;

/** Wire-generated toString helper: adds "label=value" for a string field, quoted as sanitize does. */
public final class ProtoFormatting {
    private ProtoFormatting() {
    }

    public static void appendField(String value, String label, List parts) {
        parts.add(label + Internal.sanitize(value));
    }
}
