/*
 * Handles the tab-limit dialog: the positive button opens a new home-page tab, first closing the
 * oldest tab when the limit is reached; every button then clears the dialog-shown flag, dismisses
 * the dialog and notifies the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.OperaMainActivity;

public final class NewTabDialogListener implements DialogInterface.OnClickListener {
    final OperaMainActivity activity;

    public NewTabDialogListener(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE) {
            OperaMainActivity activity = this.activity;
            activity.newTabCount++;
            // At or above the limit the first tab in the list is closed before opening; e.g. limit
            // 10 with 10 tabs closes one and opens one, leaving 10.
            if (activity.tabManager.getTabCount() >= DeviceInfo.getRequestLimit()) {
                OperaMainActivity.closeTab(activity, (Tab2) activity.tabManager.getTabList().get(0));
            }
            if (activity.tabBar != null) {
                // The tab bar may exceed its count by one only while the new tab opens, then is
                // reset to zero.
                activity.tabBar.setAllowedExceedingTabCount(1);
            }
            Tab2 newTab = activity.tabManager.openTab((Tab2) null, true, OperaMainActivity.getHomeUrl(), NavigationSource.UiLink);
            if (activity.tabBar != null) {
                activity.tabBar.setAllowedExceedingTabCount(0);
            }
            activity.tabManager.setCurrentTab(newTab);
        }
        OperaMainActivity.setTabLimitDialogShown(this.activity, false);
        dialog.dismiss();
        OperaMainActivity.onTabLimitDialogDismissed(this.activity);
    }
}
