/*
 * Starts the menu's asynchronous thumbnail update, then calls clearThumbnailRunnable on the same
 * menu.
 */
package unnamed;

import com.opera.android.TabMenu;

public final class TabMenuRefreshRunnable implements Runnable {
    final TabMenu menu;

    public TabMenuRefreshRunnable(final TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        TabMenu.updateTabThumbnailsAsync(menu);
        TabMenu.clearThumbnailRunnable(menu);
    }
}
