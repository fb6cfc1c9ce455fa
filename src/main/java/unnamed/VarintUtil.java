package unnamed;

/** Protobuf varint sizes: the bytes a 64-bit value takes, 7 bits a byte (1 to 10). */
public final class VarintUtil {
    private VarintUtil() {
    }

    public static int sizeOf(long value) {
        int size = 1;
        while ((value & -128L) != 0L) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
