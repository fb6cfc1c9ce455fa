package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the finished avatar files (*.png) in the call-avatars directory for pruning; the
 * in-flight .tmp files are left alone.
 */
public final class CacheFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".png");
    }
}
