package unnamed;

import com.google.firebase.encoders.proto.Protobuf;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Peer of firebase-encoders-proto's @Protobuf: a field's tag and how its integers are encoded
 * (DEFAULT varint, SIGNED zigzag, FIXED fixed width).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoField {
    int tag();

    Protobuf.IntEncoding intEncoding() default Protobuf.IntEncoding.DEFAULT;
}
