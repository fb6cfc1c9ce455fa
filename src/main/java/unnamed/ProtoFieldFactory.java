/*
 * Builds ProtoField values in code, so tag and int-encoding metadata can be supplied without a
 * declared annotation. Equality, hashing and annotationType let these values behave like
 * ProtoField annotations.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;
import java.lang.annotation.Annotation;

/**
 * A ProtoField value made in code (firebase-encoders-proto's AtProtobuf): the given tag with the
 * default int encoding.
 */
public final class ProtoFieldFactory implements ProtoField {
    private final int tag;
    private final Protobuf.IntEncoding intEncoding;

    public ProtoFieldFactory(int tag) {
        this(tag, Protobuf.IntEncoding.DEFAULT);
    }

    public ProtoFieldFactory(int tag, Protobuf.IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public Protobuf.IntEncoding intEncoding() {
        return this.intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoField.class;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Accepts any ProtoField, including a reflected annotation, and compares only the tag and
        // the encoding.
        if (!(other instanceof ProtoField)) {
            return false;
        }
        ProtoField that = (ProtoField) other;
        return this.tag == that.tag() && this.intEncoding.equals(that.intEncoding());
    }

    @Override
    public int hashCode() {
        // Sums one XOR term per member, so an equal tag and encoding always give equal hashes; for
        // tag 0 the first term is just its constant.
        return (14552422 ^ this.tag) + (2041407134 ^ this.intEncoding.hashCode());
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ')';
    }
}
