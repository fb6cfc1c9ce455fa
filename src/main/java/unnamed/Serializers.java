package unnamed;

import java.util.ArrayList;

import kotlinx.serialization.MissingFieldException;

/**
 * kotlinx-serialization's throwMissingFieldException for the decompiled generated serializers:
 * every element required by goldenMask but absent from seen is named in a MissingFieldException.
 */
public final class Serializers {
    private Serializers() {
    }

    public static void throwMissingFields(int seen, int goldenMask, SerialDescriptor descriptor) {
        ArrayList<String> missing = new ArrayList<>();
        int missingBits = goldenMask & ~seen;
        for (int index = 0; index < 32; index++) {
            if ((missingBits & 1) != 0) missing.add(descriptor.getElementName(index));
            missingBits >>>= 1;
        }
        throw new MissingFieldException(missing, descriptor.getSerialName());
    }
}
