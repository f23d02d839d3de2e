/*
 * File filter that accepts regular files with a zip extension in any letter case.
 * XmlDataLoader.handle uses it to find files to delete in its resource directory.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class ZipFileFilter implements FileFilter
{
    final XmlDataLoader loader;

    ZipFileFilter(final XmlDataLoader lineFeedDataLoader) {
        this.loader = lineFeedDataLoader;
    }

    @Override
    public final boolean accept(final File file) {
        return file.isFile() && ".zip".equalsIgnoreCase(FileUtils.getExtension(file));
    }
}
