package unnamed

import java.io.Closeable
import java.io.InputStream

/** DataStore's read scope as FileByteReader uses it: reads a file's bytes once, until closed. */
internal interface ByteReadScope : Closeable {
    suspend fun readAll(): ByteReadResult
}

/** What a read gives: the file's bytes, or missing = true when there is no file. */
internal class ByteReadResult(val missing: Boolean, val bytes: ByteArray = ByteArray(0))

internal fun InputStream.readFully(): ByteReadResult = ByteReadResult(false, readBytes())
