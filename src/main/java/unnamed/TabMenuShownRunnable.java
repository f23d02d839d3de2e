package unnamed;

import com.opera.android.TabMenu;

// collapses the menu after a tab has been added
final class TabMenuShownRunnable implements Runnable {
    final TabMenuEventHandler handler;

    TabMenuShownRunnable(final TabMenuEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The menu must also be shown; clearing the flag first means a second posted run will not
        // collapse it again.
        if (handler.menu.isShown() && TabMenu.areTabsLoaded(handler.menu)) {
            // collapse only when tabs were loaded
            TabMenu.setTabsLoaded(handler.menu, false);
            TabMenu.collapseMenu(handler.menu);
        }
    }
}
