/*
 * Narrows a directory listing to names ending in ".mhtml", matched case-sensitively, for
 * NativePlatform's native saved pages.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class MhtmlFilenameFilter implements FilenameFilter {

    final NativePlatform platform;

    MhtmlFilenameFilter(NativePlatform platform) {
        this.platform = platform;
    }

    @Override
    public final boolean accept(File dir, String name) { return name.endsWith(".mhtml"); }
}
