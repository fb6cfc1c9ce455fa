package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Peer of firebase-encoders' FieldDescriptor: a field's name and its annotations (such as its
 * ProtoField tag), by annotation type.
 */
public final class NativeLibLoader {
    public final String name;
    public final Map annotations;

    public NativeLibLoader(String name, Map annotations) {
        this.name = name;
        this.annotations = annotations;
    }

    /** A field with no annotations. */
    public static NativeLibLoader of(String name) {
        return new NativeLibLoader(name, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NativeLibLoader)) {
            return false;
        }
        NativeLibLoader that = (NativeLibLoader) other;
        return this.name.equals(that.name) && this.annotations.equals(that.annotations);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() * 31 + this.annotations.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.annotations.values() + "}";
    }
}
