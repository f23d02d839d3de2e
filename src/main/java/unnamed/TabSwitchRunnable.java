package unnamed;

import com.opera.android.TabMenu;

/**
 * Handles a tap on a tab: logs a switch when it differs from the active tab, collapses the menu
 * when it is the active one, and notifies the menu's listener if one is set.
 */
public final class TabSwitchRunnable implements Runnable {
    final TabMenu menu;
    final Tab2 tab;

    public TabSwitchRunnable(final TabMenu menu, final Tab2 tab) {
        this.menu = menu;
        this.tab = tab;
    }

    @Override
    public final void run() {
        if (TabMenu.getTabManager(menu).getActiveTab() != tab) {
            EventLogger.logEvent(StatCategory.UI, UsageEvent2.TAB_SWITCH.reportName);
        }
        // always call onTabSelected
        // even when user selects current tab to collapse the menu
        if (tab == TabMenu.getTabManager(menu).getActiveTab()) {
            TabMenu.setTabsLoaded(menu, false);
            TabMenu.collapseMenu(menu);
        } else {
            // The loaded flag is what TabMenuShownRunnable checks before collapsing the menu.
            TabMenu.setTabsLoaded(menu, true);
        }

        if (TabMenu.getListener(menu) != null) {
            TabMenu.getListener(menu).onTabSelected(tab);
        }
    }
}
