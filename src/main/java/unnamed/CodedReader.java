package unnamed;

/**
 * Peer of protobuf-lite's CodedInputStream over a byte array (ArrayDecoder), as Bytes builds its
 * empty one: pushLimit sets a limit byteLimit bytes past the bytes read so far and returns the old
 * one. Nothing reads from it, so only the read position is kept.
 */
public final class CodedReader {
    private final int start;
    private int pos;
    private int currentLimit = Integer.MAX_VALUE;

    public CodedReader(byte[] buffer, int offset, int length, boolean immutable) {
        this.start = offset;
        this.pos = offset;
    }

    public int pushLimit(int byteLimit) throws InvalidLimitException {
        if (byteLimit < 0) {
            throw new InvalidLimitException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        int newLimit = byteLimit + (pos - start);
        if (newLimit < 0) {
            throw new InvalidLimitException("Failed to parse the message.");
        }
        int oldLimit = currentLimit;
        if (newLimit > oldLimit) {
            throw new InvalidLimitException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        currentLimit = newLimit;
        return oldLimit;
    }
}
