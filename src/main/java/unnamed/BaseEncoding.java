/*
 * Describes an encoding over an alphabet whose length is a power of two. The main constructor
 * derives bits per character, chunk sizes and mask from the alphabet length. The shorter
 * constructor also builds the decode table, rejecting non-ASCII and duplicate characters. Equality
 * and hashing use only the alphabet and the padding flag, not the name.
 */
package unnamed;

import com.google.common.math.IntMath;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * A binary encoding scheme defined by an alphabet.
 */
public final class BaseEncoding {
    /**
     * Maps each ASCII character to its index in the alphabet, or -1.
     */
    public final byte[] decodeTable;
    public final char[] alphabet;
    public final int charsPerChunk;
    public final int bytesPerChunk;
    public final boolean usesPadding;

    public BaseEncoding(String name, char[] alphabet, byte[] decodeTable, boolean usesPadding) {
        this.name = name;
        alphabet.getClass();
        this.alphabet = alphabet;

        try {
            int length = alphabet.length;
            RoundingMode mode = RoundingMode.UNNECESSARY;
            // log2 with UNNECESSARY throws for lengths that are not a power of two, and that error
            // is rethrown as IllegalArgumentException; for example, 32 gives 5 and 33 fails.
            this.bitsPerChar = IntMath.log2(length, mode);
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("Illegal alphabet length " + alphabet.length, e);
        }

        // Chunk sizes come from the trailing zeros of bitsPerChar. With 5 bits, a chunk is 8 chars
        // and 5 bytes, 40 bits both ways. With 6 bits, it is 4 chars and 3 bytes. With 4 bits, it
        // is 2 chars and 1 byte.
        int i = Integer.numberOfTrailingZeros(this.bitsPerChar);
        this.charsPerChunk = 1 << (3 - i);
        this.bytesPerChunk = this.bitsPerChar >> i;
        // For a 32-character alphabet the mask is 31, the low five bits.
        this.mask = alphabet.length - 1;
        this.decodeTable = decodeTable;

        boolean[] validPadding = new boolean[this.charsPerChunk];
        for (int i2 = 0; i2 < this.bytesPerChunk; i2++) {
            RoundingMode mode = RoundingMode.CEILING;
            validPadding[IntMath.divide(i2 * 8, this.bitsPerChar, mode)] = true;
        }

        this.usesPadding = usesPadding;
    }

    public BaseEncoding(String name, char[] alphabet) {
        this(name, alphabet, buildDecodeTable(alphabet), false);
    }

    /**
     * The number of bits in a character.
     */
    public final int bitsPerChar;

    /**
     * Builds the lookup table mapping each ASCII character to its index in the alphabet.
     */
    private static byte[] buildDecodeTable(char[] alphabet) {
        // The 128 entries cover ASCII, and every entry starts at -1, so an entry still at -1 marks
        // a character not yet seen; that is how duplicates are caught.
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        for (int i = 0; i < alphabet.length; i++) {
            char c = alphabet[i];
            boolean isAscii = c < '\u0080';
            if (!isAscii) {
                ArgumentChecks.fail(StringFormatter.lenientFormat("Non-ASCII character: %s", c));
                throw null;
            }
            boolean isNew = table[c] == -1;
            if (!isNew) {
                ArgumentChecks.fail(StringFormatter.lenientFormat("Duplicate character: %s", c));
                throw null;
            }
            // At most 128 distinct ASCII characters can pass the checks, so every index, up to
            // 127, fits in a byte.
            table[c] = (byte) i;
        }
        return table;
    }

    /**
     * One less than the alphabet length.
     */
    public final int mask;

    /**
     * The name of this encoding scheme.
     */
    public final String name;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseEncoding)) {
            return false;
        }
        BaseEncoding baseEncoding2 = (BaseEncoding) obj;
        return this.usesPadding == baseEncoding2.usesPadding && Arrays.equals(this.alphabet, baseEncoding2.alphabet);
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false, keeping hashCode
        // consistent with equals.
        return Arrays.hashCode(this.alphabet) + (this.usesPadding ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
