package unnamed;

import com.squareup.wire.ProtoAdapter;

import java.util.List;
import java.util.Objects;

/**
 * Shared helpers of generated hashCode, toString and encodedSize bodies (Wire messages and Kotlin
 * data classes): folding one field into a running hash, adding one "name=value" part, and
 * concatenating the pieces of a toString.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** (hash + the value's hash, 0 for null) * multiplier. */
    public static int combine(int hash, Object value, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    public static int combineHash(int hash, Object value, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    public static int addHash(int hash, Object value, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    public static int hashString(int hash, Object value, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    public static int mixHash(int hash, Object value, int multiplier) {
        return (hash + Objects.hashCode(value)) * multiplier;
    }

    /** Adds "label" + value to the toString parts. */
    public static void addBoolean(String label, boolean value, List parts) {
        parts.add(label + value);
    }

    public static void addBooleanField(String label, boolean value, List parts) {
        parts.add(label + value);
    }

    public static void appendBoolean(String label, boolean value, List parts) {
        parts.add(label + value);
    }

    public static void addField(String label, Object value, List parts) {
        parts.add(label + value);
    }

    public static void appendValue(String label, Object value, List parts) {
        parts.add(label + value);
    }

    public static void appendList(String label, List value, List parts) {
        parts.add(label + value);
    }

    /** size plus the encoded size of value under tag. */
    public static int addEncodedSize(boolean value, ProtoAdapter adapter, int tag, int size) {
        return adapter.encodedSizeWithTag(tag, value) + size;
    }

    public static int addFieldSize(boolean value, ProtoAdapter adapter, int tag, int size) {
        return adapter.encodedSizeWithTag(tag, value) + size;
    }

    /** Appends value and suffix, and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendAndFinish(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String surround(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
