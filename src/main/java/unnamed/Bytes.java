/*
 * Shared charset and empty-array constants, plus a null check that delegates the throw and a
 * long-to-int hash.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class Bytes {
    public static final byte[] EMPTY_BYTES;
    public static final Charset UTF_8;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        // A zero limit is pushed on a reader over the empty array; an InvalidLimitException here
        // becomes IllegalArgumentException and fails class initialization.
        final CodedReader byteReader = new CodedReader(EMPTY_BYTES, 0, 0, false);
        try {
            byteReader.pushLimit(0);
        } catch (InvalidLimitException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void checkNotNull(final Object o, final String s) {
        if (o != null) {
            return;
        }
        NullChecks.throwNullPointer(s);
    }

    public static int hashLong(final long n) {
        // Folds the high 32 bits into the low ones by XOR; for example, 0x100000001 gives 0.
        return (int)(n ^ n >>> 32);
    }
}
