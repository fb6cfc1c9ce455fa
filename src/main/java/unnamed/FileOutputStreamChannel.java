/*
 * Presents a FileOutputStream as a WritableByteChannel through the stream's FileChannel. write and
 * isOpen go to the channel, and close goes to the stream. seek moves the shared position, so later
 * writes land at the given offset.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

public final class FileOutputStreamChannel implements WritableByteChannel {
    public final FileOutputStream stream;
    public final FileChannel channel;

    public FileOutputStreamChannel(FileOutputStream fileOutputStream) {
        this.stream = fileOutputStream;
        this.channel = fileOutputStream.getChannel();
    }

    public final void seek(long position) throws IOException {
        this.channel.position(position);
    }

    @Override
    public final void close() {
        try {
            // Closing the stream also closes its channel, so isOpen reports false afterwards. An
            // IOException is rethrown unchanged even though close declares none.
            this.stream.close();
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public final boolean isOpen() {
        return this.channel.isOpen();
    }

    @Override
    public final int write(ByteBuffer byteBuffer) throws IOException {
        return this.channel.write(byteBuffer);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
