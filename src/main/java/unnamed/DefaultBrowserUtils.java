/*
 * Drives the default-browser banner. showDefaultBrowserPrompt shows it unless this package is
 * already the one returned for view intents. DefaultPromptClickListener either confirms or sets
 * pendingPrompt and opens the system resolver, and showPendingToast later reports the outcome
 * once. All methods reach the app through DeviceInfo2's application context and main activity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DefaultBrowserUtils {

  /**
   * Set when the resolver is opened and cleared by showPendingToast, so the outcome toast or
   * SyncPromptEvent fires at most once per click.
   */
  static boolean pendingPrompt;

  public static void openAppDetailsSettings() {

    // Opens the system application details screen for the package returned for view intents;
    // nothing happens if that name is empty or no activity handles the intent.
    String packageName = DeviceInfo.getViewIntentPackage(DeviceInfo2.getAppContext(), null);
    if (!TextUtils.isEmpty(packageName)) {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", packageName, null));
      try {
        DeviceInfo2.getMainActivity().startActivity(intent);
      } catch (ActivityNotFoundException e) {
      }
    }
  }
  
  public static boolean isDefaultBrowser() {

    // On this branch the answer comes from the preferred activities and is true only if one
    // belongs to the view-intent package. Otherwise any non-empty package other than "android"
    // counts as a default.
    if (DeviceInfo.isMiuiRom()) {
      // check whether the resolved package is among the preferred activities
      ArrayList<IntentFilter> intentList = new ArrayList<IntentFilter>();
      List<ComponentName> activityList = new ArrayList<ComponentName>();
      DeviceInfo2.getAppContext().getPackageManager().getPreferredActivities(intentList, activityList, null);
      String packageName = DeviceInfo.getViewIntentPackage(DeviceInfo2.getAppContext(), null);
      assert packageName != null;
      for (ComponentName activity : activityList) {
        if (activity.getPackageName().equals(packageName)) {
          return true;
        }
      }
      return false;
    } else {
      String packageName = DeviceInfo.getViewIntentPackage(DeviceInfo2.getAppContext(), null);
      return !TextUtils.isEmpty(packageName) && !"android".equals(packageName);
    }
  }

  public static void openResolverChooser() {

    try {
      // Targets the system ResolverActivity explicitly with a browsable VIEW intent so the user is
      // shown the app chooser; a missing activity is ignored.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/event/error/error.html"));
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
      intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
      DeviceInfo2.getMainActivity().startActivity(intent);
    } catch (ActivityNotFoundException ignore) {
    }
  }

  public static boolean isOwnPackageDefault() {

    return DeviceInfo2.getMainActivity().getPackageName().equals(
        DeviceInfo.getViewIntentPackage(DeviceInfo2.getAppContext(), null));
  }

  public static void showDefaultBrowserPrompt() {

    if (!isOwnPackageDefault()) {
      LayoutInflater infalater = LayoutInflater.from(DeviceInfo2.getMainActivity());
      View customView = infalater.inflate(R.layout.default_browser_prompt, null);
      customView.findViewById(R.id.default_prompt_link).setOnClickListener(new DefaultPromptClickListener());
      customView.findViewById(R.id.dismiss_prompt_link).setOnClickListener(new DismissPromptClickListener());
      int defaultHeight = DeviceInfo2.getAppContext().getResources()
          .getDimensionPixelSize(R.dimen.browser_ui_default_browser_prompt_height);
      BannerManager.showWithHeight(ToolbarState.DEFAULT_BROWSER_PROMPT, customView, defaultHeight);
    }
  }

  public static void showPendingToast() {

    // Runs only after a click has set pendingPrompt; success shows a toast, and otherwise a
    // SyncPromptEvent is posted.
    if (pendingPrompt) {
      pendingPrompt = false;
      if (isOwnPackageDefault()) {
        ThemedToast.makeText(DeviceInfo2.getMainActivity(), R.string.default_browser_prompt_success, Toast.LENGTH_SHORT)
            .show();
      } else {
        EventBus.post(new SyncPromptEvent());
      }
    }
  }

  public static void dismissPrompt() {

    BannerManager.hide();
  }
}
