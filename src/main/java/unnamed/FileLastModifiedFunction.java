/*
 * Maps a File to its last-modified time in milliseconds; File.lastModified gives 0 when the file
 * is missing or unreadable.
 */
package unnamed;

import java.io.File;
import java.util.function.ToLongFunction;

public final class FileLastModifiedFunction implements ToLongFunction {

    @Override
    public final long applyAsLong(Object obj) {
        return ((File) obj).lastModified();
    }
}
