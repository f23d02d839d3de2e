/*
 * Deletes, on its own thread, each file path that SavedPageManager2.deleteFiles hands over, in
 * list order and without checking whether each delete succeeds.
 */
package unnamed;

import android.os.Build;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class DeleteFilesRunnable implements Runnable {

  final SavedPageManager2 manager;
  final List paths;

  DeleteFilesRunnable(SavedPageManager2 saved_page_manager, List path_list) {
    manager = saved_page_manager;
    paths = path_list;
    return;
  }

  @Override
  public final void run() {
    for (Iterator iterator = paths.iterator(); iterator.hasNext();) {
      String file_path = (String) iterator.next();
      (new File(file_path)).delete();
      // Only below Honeycomb is the directory that ArchiveUtils derives from the path removed as
      // well; a null result skips it.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        String dir_path = ArchiveUtils.toArchiveDirPath(file_path);
        if (dir_path != null) {
          FileUtils.deleteRecursively(new File(dir_path));
        }
      }
    }

    return;
  }

}
