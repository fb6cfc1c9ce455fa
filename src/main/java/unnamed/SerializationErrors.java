package unnamed;

import kotlinx.serialization.UnknownFieldException;

/** kotlinx-serialization's error of a generated deserializer meeting an element index it doesn't know. */
public final class SerializationErrors {
    private SerializationErrors() {
    }

    public static void unknownField(int index) {
        throw new UnknownFieldException(index);
    }
}
