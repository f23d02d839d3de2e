/*
 * Runs as the tab menu opens: captures the active tab at the menu's tab height, then schedules or
 * defers the menu update and turns edit mode on.
 */
package unnamed;

import com.opera.android.TabMenu;

public final class TabMenuShowRunnable implements Runnable {
    final TabMenu menu;

    public TabMenuShowRunnable(final TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        final Tab2 tab = TabMenu.getTabManager(menu).getActiveTab();
        if (tab != null) {
            tab.handleEvent(null, CaptureMode.DEFAULT, TabMenu.getTabHeight(menu));
        }

        // With a refresh pending, the update waits until handleThumbnailUpdate sees the animating
        // flag; otherwise it is posted now.
        if (TabMenu.isPendingRefresh(menu)) {
            TabMenu.setAnimating(menu, true);
            TabMenu.clearPendingRefresh(menu);
        } else {
            TabMenu.postUpdate(menu);
        }

        menu.onEditModeChanged(true);
    }
}
