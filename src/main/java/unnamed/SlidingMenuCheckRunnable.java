/*
 * Closes the sliding menu back to its content, but only while the tab menu is shown and the
 * sliding menu is both active and open at the time the task runs.
 */
package unnamed;

import com.opera.android.SlidingMenuManager;
import com.opera.android.TabMenu;

public final class SlidingMenuCheckRunnable implements Runnable {

    final TabMenu menu;

    public SlidingMenuCheckRunnable(final TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (menu.isShown()) {
            final SlidingMenuManager manager = TabMenu.getSlidingMenu(menu);
            if (manager.isActive() && manager.isOpen()) {
                manager.showContent(true, true);
            }
        }
    }
}
