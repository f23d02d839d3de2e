/*
 * Narrows a directory listing to names ending in ArchiveUtils.ARCHIVE_SUFFIX, for NativePlatform's
 * webview saved pages.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class SuffixFilenameFilter implements FilenameFilter {

    final NativePlatform platform;

    SuffixFilenameFilter(NativePlatform platform) {
        this.platform = platform;
    }

    @Override
    public final boolean accept(File dir, String name) { return name.endsWith(ArchiveUtils.ARCHIVE_SUFFIX); }
}
