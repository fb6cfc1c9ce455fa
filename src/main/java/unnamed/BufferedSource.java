package unnamed;

/**
 * kotlinx-io's Source under the okio-style names SourceInputStream calls (buffer(), read with an
 * end index, exhausted(), readByte()): each call goes to the real source.
 */
public final class BufferedSource {
    public final kotlinx.io.Source source;

    public BufferedSource(kotlinx.io.Source source) {
        this.source = source;
    }

    /** The source's buffer as it stands now (only its size is read). */
    public Buffered buffer() {
        return new Buffered(source.getBuffer().getSize());
    }

    public void close() {
        source.close();
    }

    public int read(byte[] sink, int startIndex, int endIndex) {
        return source.readAtMostTo(sink, startIndex, endIndex);
    }

    public boolean exhausted() {
        return source.exhausted();
    }

    public byte readByte() {
        return source.readByte();
    }

    @Override
    public String toString() {
        return source.toString();
    }

    public static final class Buffered {
        public final long size;

        public Buffered(long size) {
            this.size = size;
        }
    }
}
