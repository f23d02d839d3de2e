/*
 * Loads the saved-page index in the background. doInBackground reads it, and if that read fails it
 * installs the bundled copy from assets and reads again. onPostExecute then brings the speed-dial
 * entry up to date on the main thread. A false result skips all speed-dial work.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.settings.SettingsManager;

final class SavedPageLoadTask extends AsyncTask {

  private SavedPageLoadTask(SavedPageManager2 saved_page_manager) {
    super();
    manager = saved_page_manager;
    return;
  }

  SavedPageLoadTask(SavedPageManager2 saved_page_manager, byte index_type) {
    this(saved_page_manager);
  }

  final SavedPageManager2 manager;

  @Override
  protected final Object doInBackground(Object task[]) {
    Boolean task_flag;
    boolean create_icon;
    boolean installed = manager.readIndex();
    if (!installed && ContentCache.getInstance().installFromAssets(PageType.SAVED_PAGE))
      create_icon = manager.readIndex();
    else
      create_icon = installed;
    if (create_icon)
      task_flag = Boolean.valueOf(true);
    else
      task_flag = Boolean.valueOf(false);

    return task_flag;
  }

  @Override
  protected final void onPostExecute(Object task_flag) {
    if (((Boolean) task_flag).booleanValue()) {
      SettingsManager settings = SettingsManager.getInstance();
      // The thumbnail is replaced only when the entry was created earlier and the stored icon name
      // differs from the one just parsed.
      if (settings.isSettingOn("create_savedpage_spdl") && !(settings.getStringValue("savedpage_spdl_icon_name")).equals(manager.iconFileName))
      {
        SavedPageManager2.updateSpeedDialEntry(manager);
        settings.setString("savedpage_spdl_icon_name", manager.iconFileName);
      }
      manager.updateSpeedDialIcon();
    }
  }

}
