/*
 * Deferred call that persists the menu's tab bitmaps for the given tab host when it runs.
 */
package unnamed;

import com.opera.android.TabMenu;

public final class TabMenuSetTabRunnable implements Runnable {
    final TabMenu menu;
    final TabHost tabManager;

    public TabMenuSetTabRunnable(final TabMenu menu, final TabHost tabManager) {
        this.menu = menu;
        this.tabManager = tabManager;
    }

    @Override
    public final void run() {
        TabMenu.persistTabBitmaps(menu, tabManager);
    }
}
