/*
 * Runnable that hides the banner only when BannerManager reports its level as VISIBLE; in any
 * other state running it does nothing.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ControlStateRunnable implements Runnable {
    final OperaMainActivity activity;

    public ControlStateRunnable(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (BannerManager.getLevel() == ToolbarState.VISIBLE) {
            BannerManager.hide();
        }
    }
}
