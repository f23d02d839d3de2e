/*
 * Dialog-style activity that clears categories of browser data picked through six checkboxes when
 * its confirm button is pressed. For each checked box it either posts a clear event on the
 * EventBus, when onResume found the application started, or deletes files and databases directly
 * under the app's data directory. After either button it finishes; if the app was not running, or
 * the pushed-content reset just ran, onDestroy then kills the process.
 */
package com.opera.android;

import android.support.v4.app.FragmentActivity;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.Toast;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.SettingsManager;

import java.io.File;
import java.util.Locale;

import unnamed.AppDataClearedEvent;
import unnamed.ClearCacheEvent;
import unnamed.ClearDatabasesEvent;
import unnamed.ClearWebStorageEvent;
import unnamed.EventBus;
import unnamed.FeatureFlags;
import unnamed.FileUtils;
import unnamed.HistoryManager;
import unnamed.ManageSpaceCheckListener;
import unnamed.ManageSpaceFileFilter;
import unnamed.PageStack;
import unnamed.WebSettingsHelper;

public class ManageSpaceActivity extends FragmentActivity implements View.OnClickListener {

  private CheckBox cacheBox;

  private CheckBox cookiesBox;

  private CheckBox databasesBox;

  private CheckBox webStorageBox;

  private CheckBox settingsBox;

  private CheckBox pushedContentBox;
  /**
   * Whether the application was already started, refreshed in each onResume; it selects
   * event-based or on-disk clearing and decides whether onDestroy kills the process.
   */
  private boolean appActive;
  private boolean webViewAvailable;
  /**
   * Database file names exposed through getProtectedDbNames.
   */
  private final String[] protectedDbNames = new String[] { "bookmark.db" };

  public static CheckBox getCacheBox(ManageSpaceActivity activity) {
    return activity.cacheBox;
  }

  private void deleteDsFile(int fileMode) {
    // The mode is written as uppercase hex to name a subdirectory of files/ds, so 12 gives "C" and
    // 4 gives "4"; null is passed as the second argument of deleteContents.
    FileUtils.deleteContents(getApplicationInfo().dataDir + "/files/ds/" + Integer.toHexString(fileMode).toUpperCase(Locale.US), null);
  }

  public static CheckBox getWebStorageBox(ManageSpaceActivity activity) {
    return activity.webStorageBox;
  }

  public static CheckBox getDatabasesBox(ManageSpaceActivity activity) {
    return activity.databasesBox;
  }

  public static CheckBox getCookiesBox(ManageSpaceActivity activity) {
    return activity.cookiesBox;
  }

  public static CheckBox getSettingsBox(ManageSpaceActivity activity) {
    return activity.settingsBox;
  }

  public static String[] getProtectedDbNames(ManageSpaceActivity activity) {
    return activity.protectedDbNames;
  }

  @Override
  public void finish() {
    super.finish();
    // Applies a fixed enter and exit animation pair whenever the activity finishes.
    this.overridePendingTransition(17432576, 17432577);
  }

  @Override
  @SuppressLint(value = "NewApi")
  public void onClick(View view) {
    // isDestroyed exists only from API 17, so older devices rely on the isFinishing check alone; a
    // click arriving after teardown is ignored.
    if (Build.VERSION.SDK_INT >= 17 && this.isDestroyed()) {
      return;
    }
    if (this.isFinishing()) {
      return;
    }
    switch (view.getId()) {
      default: {
        break;
      }
      // dialog_info_title is wired as the confirm button in onCreate.
      case R.id.dialog_info_title: {
        boolean bl = this.cacheBox.isChecked();
        boolean bl2 = this.cookiesBox.isChecked();
        boolean bl3 = this.databasesBox.isChecked();
        boolean bl4 = this.webStorageBox.isChecked();
        boolean bl5 = this.settingsBox.isChecked();
        boolean bl6 = this.pushedContentBox.isChecked();
        // While the browser is running the data is cleared through events, otherwise directly on disk.
        if (bl) {
          if (this.appActive) {
            EventBus.post(new ClearCacheEvent());
          } else {
            this.deleteDsFile(12);
            if (this.webViewAvailable) {
              WebSettingsHelper.clearDatabase(WebViewDatabase.getInstance(this));
            }
          }
        }
        // When the browser is running this resets the history manager and clears the page stack
        // cache; otherwise it deletes the ds entry for 4.
        if (bl2) {
          if (this.appActive) {
            HistoryManager.getInstance().reset();
            PageStack.getInstance();
            PageStack.clearCache();
          } else {
            this.deleteDsFile(4);
          }
        }
        if (bl3) {
          if (this.appActive) {
            EventBus.post(new ClearDatabasesEvent());
          } else {
            String string2 = this.getApplicationInfo().dataDir + "/databases";
            // listFiles returns null when the directory is missing or unreadable, hence the check;
            // which files are selected is up to ManageSpaceFileFilter.
            File[] fileArray = new File(string2).listFiles(new ManageSpaceFileFilter(this));
            if (fileArray != null) {
              for (File file : fileArray) {
                FileUtils.deleteRecursively(file);
              }
            }
          }
          // These permission lists are cleared whether the browser is running or not.
          SettingsManager.getInstance().clearGeolocationLists();
          SettingsManager.getInstance().clearFullscreenLists();
          SettingsManager.getInstance().clearUserMediaLists();
          SettingsManager.getInstance().clearQuotaLists();
        }
        if (bl4) {
          if (this.appActive) {
            EventBus.post(new ClearWebStorageEvent());
          } else {
            WebSettingsHelper.clearWebStorage(this);
          }
        }
        if (bl5) {
          // Resets three stored flags: the first two to false, the third to true.
          SettingsManager.getInstance().setBoolean("exit_never_notify", false);
          SettingsManager.getInstance().setBoolean("webpass_supress_turbo_setting_confirmation", false);
          SettingsManager.getInstance().setBoolean("download_notification_in_data_free_mode", true);
        }
        if (bl6) {
          // Wipes every setting, deletes the two pushed-content preference files, then calls
          // deleteContents on the data directory with the lib and shared_prefs paths.
          SettingsManager.getInstance().clearAll();
          String string3 = this.getApplicationInfo().dataDir;
          FileUtils.deleteRecursively(new File(string3 + "/shared_prefs/" + "oupeng_pushed_content.xml"));
          FileUtils.deleteRecursively(new File(string3 + "/shared_prefs/" + "oupeng_pushedcontent_cookie_store.xml"));
          String[] stringArray = new String[]{string3 + "/lib", string3 + "/shared_prefs"};
          FileUtils.deleteContents(string3 + "/", stringArray);
          if (this.appActive) {
            EventBus.post(new AppDataClearedEvent());
          }
          // Marking the app inactive makes onDestroy kill the process after finish.
          this.appActive = false;
        }
        // The success toast (0 is Toast.LENGTH_SHORT) appears only when at least one box was
        // checked.
        if (!bl && !bl2 && !bl3 && !bl4 && !bl5 && !bl6) break;
        Toast.makeText(this, R.string.manage_space_success_message, 0).show();
        break;
      }
      // The other button only falls through to finish.
      case R.id.dialog_info_license: {
        break;
      }
    }
    // Both buttons, and any other id, end by finishing the activity.
    this.finish();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.setContentView(R.layout.custom_alert);
    this.cacheBox = (CheckBox) this.findViewById(R.id.dialog_info_message);
    this.cookiesBox = (CheckBox) this.findViewById(R.id.dialog_info_product);
    this.databasesBox = (CheckBox) this.findViewById(R.id.dialog_info_copyright);
    this.webStorageBox = (CheckBox) this.findViewById(R.id.stored_downloads_checkbox);
    this.settingsBox = (CheckBox) this.findViewById(R.id.dialog_info_crash);
    this.pushedContentBox = (CheckBox) this.findViewById(R.id.dialog_info_scrollview);
    // Only the pushed-content box gets a check listener.
    this.pushedContentBox.setListener(new ManageSpaceCheckListener(this));
    ((Button) this.findViewById(R.id.dialog_info_title)).setOnClickListener(this);
    ((Button) this.findViewById(R.id.dialog_info_license)).setOnClickListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (!this.appActive) {
      // Ends the whole process when no browser session was running at the last resume, or after
      // the pushed-content reset.
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Read on every resume so that a browser started or stopped in the meantime is noticed.
    this.appActive = OperaApplication.isStarted();
    this.webViewAvailable = FeatureFlags.getInstance().isWebViewAvailable();
  }
}
