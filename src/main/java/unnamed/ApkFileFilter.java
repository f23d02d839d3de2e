/*
 * Selects files for listFiles by delegating to CommonUtils.isApkFile, so only package archives are
 * listed.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class ApkFileFilter implements FileFilter {
    final GameCenterJsInterface owner;
    
    ApkFileFilter(GameCenterJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {
        return CommonUtils.isApkFile(file);
    }
}
