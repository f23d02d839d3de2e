/*
 * Runnable that gives keyboard focus to the omni bar's URL field. The field is made focusable in
 * touch and non-touch modes first, because View.requestFocus fails on a view that cannot take
 * focus.
 */
package unnamed;

import com.opera.android.actionbar.ActionBar;

public final class ActionBarFocusRunnable implements Runnable {
    final ActionBar actionBar;

    public ActionBarFocusRunnable(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void run() {
        ActionBar ab = actionBar;
        ab.omniBar.getUrlField().setFocusable(true);
        ab.omniBar.getUrlField().setFocusableInTouchMode(true);
        ab.omniBar.getUrlField().requestFocus();
        ActionBar.getOmniBar(actionBar).focusUrlField();
    }
}
