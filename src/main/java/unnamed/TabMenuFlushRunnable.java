/*
 * Deferred call that runs TabMenu.refreshTabs for its menu.
 */
package unnamed;

import com.opera.android.TabMenu;

public final class TabMenuFlushRunnable implements Runnable {
    final TabMenu menu;

    public TabMenuFlushRunnable(final TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        TabMenu.refreshTabs(menu);
    }
}
