package unnamed;

import com.squareup.wire.internal.Internal;
import java.util.List;

/** Wire-generated toString helpers: each adds "label=value" to the message's parts. */
public final class FieldFormatter {
    private FieldFormatter() {
    }

    /** A string field, quoted and escaped as Wire's sanitize does. */
    public static void addString(String value, String label, List parts) {
        parts.add(label + Internal.sanitize(value));
    }

    /** The same, under the name other generated messages use. */
    public static void addField(String value, String label, List parts) {
        addString(value, label, parts);
    }
}
