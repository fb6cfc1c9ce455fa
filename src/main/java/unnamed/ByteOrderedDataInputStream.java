/*
 * Input stream over a DataInputStream that counts consumed bytes in position and assembles
 * multi-byte numbers in the order held by byteOrder. byteOrder starts big-endian and is a public
 * field, so callers can switch it between reads. readShort, readUnsignedShort, readInt and
 * readLong follow it, as do readFloat and readDouble through them, while readChar and readUTF
 * defer to DataInputStream as is. mark, reset and skipBytes throw, so skipFully is the way to move
 * forward, and readLine only logs and returns null.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
    public final DataInputStream in;
    public static final ByteOrder LITTLE_ENDIAN = ByteOrder.LITTLE_ENDIAN;
    public static final ByteOrder BIG_ENDIAN = ByteOrder.BIG_ENDIAN;
    public ByteOrder byteOrder;
    public int position;
    /**
     * Scratch space for skipFully, made on first need and then reused; its contents are never
     * read.
     */
    public byte[] skipBuffer;

    public ByteOrderedDataInputStream(InputStream inputStream) {
        this(inputStream, 0);
    }

    public ByteOrderedDataInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), 0);
    }

    // The second argument is ignored; the stream always starts big-endian.
    public ByteOrderedDataInputStream(InputStream inputStream, int ignored) {
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        this.in = dataInputStream;
        dataInputStream.mark(0);
        this.position = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
    }

    /**
     * Loops until byteCount bytes are gone, using skip() while it makes progress and falling back
     * to reads of at most 8192 bytes; skipping 10000 from a stream whose skip returns 0 reads 8192
     * and then 1808. position grows by the total only after the loop, so it is unchanged when
     * EOFException is thrown.
     */
    public final void skipFully(int byteCount) throws IOException {
        int totalSkipped;
        int skipped;
        for (totalSkipped = 0; totalSkipped < byteCount; totalSkipped += skipped) {
            int remaining = byteCount - totalSkipped;
            DataInputStream dataInputStream = this.in;
            skipped = (int) dataInputStream.skip(remaining);
            if (skipped <= 0) {
                // skip() made no progress, so read the bytes into a scratch buffer instead
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }
                int toRead = Math.min(8192, remaining);
                skipped = dataInputStream.read(this.skipBuffer, 0, toRead);
                if (skipped == -1) {
                    throw new EOFException(HashCombiner.surround(byteCount, "Reached EOF while skipping ", " bytes."));
                }
            }
        }
        this.position += totalSkipped;
    }

    @Override
    public final int available() throws IOException {
        return this.in.available();
    }

    @Override
    public final void mark(int i) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        this.position++;
        return this.in.read();
    }

    @Override
    public final boolean readBoolean() throws IOException {
        this.position++;
        return this.in.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        this.position++;
        // read() returns -1 at end of stream, and that value goes to Logger2.throwEndOfStream
        // instead of being cast to a byte.
        int i = this.in.read();
        if (i >= 0) {
            return (byte) i;
        }
        Logger2.throwEndOfStream();
        return 0;
    }

    @Override
    public final char readChar() throws IOException {
        this.position += 2;
        return this.in.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Going through readLong makes the double follow byteOrder and advance position by 8.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        // Likewise, the float follows byteOrder through readInt.
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] bArr) throws IOException {
        // The whole array length is counted, because DataInputStream.readFully either fills the
        // array or throws.
        this.position += bArr.length;
        this.in.readFully(bArr);
    }

    @Override
    public final int readInt() throws IOException {
        this.position += 4;
        InputStream inputStream = this.in;

        int read1 = inputStream.read();
        int read2 = inputStream.read();
        int read3 = inputStream.read();
        int read4 = inputStream.read();
        // Each read is 0 to 255, or -1 at end of stream, so the OR of the four values is negative
        // exactly when any byte is missing.
        int combined = read4 | read3 | read1 | read2;

        if (combined < 0) {
            Logger2.throwEndOfStream();
            return 0;
        }
        var byteOrder2 = this.byteOrder;

        // For the bytes 12 34 56 78 in hex, little-endian gives 0x78563412 and big-endian gives
        // 0x12345678.
        if (byteOrder2 == LITTLE_ENDIAN) {
            return (read4 << 24) + (read3 << 16) + (read2 << 8) + read1;
        }
        if (byteOrder2 == BIG_ENDIAN) {
            return (read1 << 24) + (read2 << 16) + (read3 << 8) + read4;
        }

        // Reached only when byteOrder is neither constant, for example after a caller sets it to
        // null; the 0 below is returned only if ConfigurableFactory.throwIOException returns.
        String str = "Invalid byte order: ";
        ConfigurableFactory.throwIOException(this.byteOrder, str);

        return 0;
    }

    @Override
    public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        this.position += 8;
        InputStream inputSt = this.in;

        int read1 = inputSt.read();
        int read2 = inputSt.read();
        int read3 = inputSt.read();
        int read4 = inputSt.read();
        int read5 = inputSt.read();
        int read6 = inputSt.read();
        int read7 = inputSt.read();
        int read8 = inputSt.read();

        int combined = read8 | read6 | read5 | read1 | read4 | read3 | read2 | read7;

        if (combined < 0) {
            Logger2.throwEndOfStream();
            return 0L;
        }

        var byteOrder2 = this.byteOrder;

        if (byteOrder2 == LITTLE_ENDIAN) {
            // Each byte is widened to long before shifting, because an int shift by 48 or 56 uses
            // the distance modulo 32 and would put the byte in the wrong place.
            return ((long) read8 << 56) + ((long) read7 << 48) + ((long) read6 << 40) + ((long) read5 << 32)
                    + ((long) read4 << 24) + ((long) read3 << 16) + ((long) read2 << 8) + read1;
        }

        if (byteOrder2 == BIG_ENDIAN) {
            return ((long) read1 << 56) + ((long) read2 << 48) + ((long) read3 << 40) + ((long) read4 << 32)
                    + ((long) read5 << 24) + ((long) read6 << 16) + ((long) read7 << 8) + read8;
        }

        String str = "Invalid byte order: ";
        ConfigurableFactory.throwIOException(this.byteOrder, str);

        return 0L;
    }

    @Override
    public final short readShort() throws IOException {
        this.position += 2;
        InputStream inputStream = this.in;

        int read1 = inputStream.read();
        int read2 = inputStream.read();

        int combined = read2 | read1;

        if (combined < 0) {
            Logger2.throwEndOfStream();
            return 0;
        }
        var byteOrder2 = this.byteOrder;

        if (byteOrder2 == LITTLE_ENDIAN) {
            // The sum is cast to short, so the bytes FF FF give -1 in either order.
            return (short) (read1 + (read2 << 8));
        }
        if (byteOrder2 == BIG_ENDIAN) {
            return (short) (read2 + (read1 << 8));
        }

        String str = "Invalid byte order: ";
        ConfigurableFactory.throwIOException(this.byteOrder, str);

        return 0;
    }

    @Override
    public final String readUTF() throws IOException {
        this.position += 2;
        return this.in.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        this.position++;
        return this.in.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        this.position += 2;
        InputStream inputStr = this.in;

        int read1 = inputStr.read();
        int read2 = inputStr.read();
        int combined = read1 | read2;

        if (combined < 0) {
            Logger2.throwEndOfStream();
            return 0;
        }

        var byteOrder2 = this.byteOrder;

        if (byteOrder2 == LITTLE_ENDIAN) {
            // Unlike readShort, no cast is applied, so the result spans 0 to 65535; the bytes FF
            // 00 give 255 little-endian and 65280 big-endian.
            return read1 + (read2 << 8);
        }
        if (byteOrder2 == BIG_ENDIAN) {
            return (read1 << 8) + read2;
        }

        String str = "Invalid byte order: ";
        ConfigurableFactory.throwIOException(this.byteOrder, str);

        return 0;
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override
    public final int skipBytes(int i) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override
    public final void readFully(byte[] bArr, int offset, int length) throws IOException {
        this.position += length;
        this.in.readFully(bArr, offset, length);
    }

    @Override
    public final int read(byte[] bArr, int offset, int length) throws IOException {
        // position grows by the count the wrapped read reports, not by the requested length, since
        // fewer bytes may arrive.
        int bytesRead = this.in.read(bArr, offset, length);
        this.position += bytesRead;
        return bytesRead;
    }
}
