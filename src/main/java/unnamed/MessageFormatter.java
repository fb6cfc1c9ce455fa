package unnamed;

import com.squareup.wire.internal.Internal;

import java.util.List;

/**
 * Shared helpers of generated toString and hashCode bodies (Wire messages and Kotlin data
 * classes): adding one "name=value" part with Wire's sanitizing, appending label/value runs to a
 * StringBuilder, and folding a boolean into a running hash.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** Adds label + the value (a string, or a list of strings, sanitized as Wire does). */
    public static void appendField(Object value, String label, List parts) {
        parts.add(label + sanitize(value));
    }

    public static void appendString(Object value, String label, List parts) {
        parts.add(label + sanitize(value));
    }

    public static void addField(Object value, String label, List parts) {
        parts.add(label + sanitize(value));
    }

    private static Object sanitize(Object value) {
        if (value instanceof String) {
            return Internal.sanitize((String) value);
        }
        if (value instanceof List) {
            return Internal.sanitize((List<String>) value);
        }
        return value;
    }

    /** (hash + the boolean's hash) * multiplier. */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** prefix followed by the value. */
    public static String format(long value, String prefix) {
        return prefix + value;
    }

    public static String format(String first, Object value1, String second, Object value2, String third) {
        return first + value1 + second + value2 + third;
    }

    /** The name of a queue numbered n: "Q" + n + suffix. */
    public static String formatName(int n, String suffix) {
        return "Q" + n + suffix;
    }

    /** A builder holding first, value1, second, value2, third, for the caller to go on. */
    public static StringBuilder builderOf(String first, Object value1, String second, Object value2, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(value1);
        builder.append(second);
        builder.append(value2);
        builder.append(third);
        return builder;
    }

    public static StringBuilder startBuilder(String first, Object value1, String second, Object value2, String third) {
        return builderOf(first, value1, second, value2, third);
    }

    public static StringBuilder concat(String first, Object value1, String second, Object value2, String third) {
        return builderOf(first, value1, second, value2, third);
    }

    public static StringBuilder buildPrefix(String first, Object value1, String second, Object value2, String third) {
        return builderOf(first, value1, second, value2, third);
    }

    /** Appends value1, label1, value2, label2. */
    public static void appendPair(StringBuilder builder, Object value1, String label1, Object value2, String label2) {
        builder.append(value1);
        builder.append(label1);
        builder.append(value2);
        builder.append(label2);
    }

    public static void appendFields(StringBuilder builder, Object value1, String label1, Object value2, String label2) {
        appendPair(builder, value1, label1, value2, label2);
    }

    public static void appendAll(StringBuilder builder, Object value1, String label1, Object value2, String label2) {
        appendPair(builder, value1, label1, value2, label2);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** The error for a value no encoder is registered for. */
    public static RuntimeException unsupportedValue(Object value) {
        return new IllegalArgumentException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
