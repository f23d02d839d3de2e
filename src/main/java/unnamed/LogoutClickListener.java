/*
 * Handles the logout button. When offline, it shows a toast and closes the fragment. When online,
 * it logs the exit event, starts logout with a PostLogoutRunnable callback and closes the fragment
 * without waiting for the logout to finish.
 */
package unnamed;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    final PassportFragment fragment;

    LogoutClickListener(PassportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!DeviceInfo.isNetworkConnected(this.fragment.rootView.getContext())) {
            PassportFragment.showToast(this.fragment.rootView.getResources().getString(2131296843));
            PassportFragment.close(this.fragment);
            return;
        }
        EventLogger.logEvent(StatCategory.UI, UsageEvent2.USERCENTER_EXIT);
        UserAccountManager.getInstance().logout(new PostLogoutRunnable(this));
        PassportFragment.close(this.fragment);
    }
}
