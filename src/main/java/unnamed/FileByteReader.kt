package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads a file's bytes. Once close has been called, readAll throws IllegalStateException.
 */
internal open class FileByteReader(
    val file: File
) : ByteReadScope {
    val closed = AtomicBoolean(false)

    override suspend fun readAll(): ByteReadResult {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }

        return try {
            file.inputStream().use {
                // Close the file after it has been read or an exception occurs.
                it.readFully()
            }
        } catch (e: FileNotFoundException) {
            // A missing file yields ByteReadResult(true) instead of an exception.
            readIfExists()
        }
    }

    private suspend fun readIfExists(): ByteReadResult = if (file.exists()) {
        file.inputStream().use {
            // Close the file after it has been read or an exception occurs.
            it.readFully()
        }
    } else ByteReadResult(true)

    final override fun close() {
        closed.set(true)
    }
}
