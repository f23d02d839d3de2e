/*
 * Runnable posted by BottomBarEventHandler when the bar is enabled again; it makes sure settings
 * are loaded, then animates the bar layout using the bar's portraitMode flag.
 */
package unnamed;

import com.opera.android.BottomNavigationBar;
import com.opera.android.settings.SettingsManager;

final class DelayedBarShower implements Runnable {
    final BottomBarEventHandler handler;

    DelayedBarShower(BottomBarEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        BottomNavigationBar bar = this.handler.bar;
        SettingsManager.getInstance();
        SettingsManager.ensureLoaded();
        bar.animateLayout(this.handler.bar.portraitMode);
    }
}
