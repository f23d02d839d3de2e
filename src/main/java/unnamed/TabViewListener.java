package unnamed;

/**
 * Callbacks from a TabItemView; onTabSelected also fires when the active tab is picked again.
 */
public interface TabViewListener {

    // item created
    void onViewReady(final TabItemView view);

    // tab operations
    void onTabSelected(final Tab2 tab);
    void onTabClosed(final Tab2 tab);
    void onTabDetached(final Tab2 tab);

    void onCloseMenu();

    /** A new tab is asked for from the tab menu (the active tab is passed). */
    void onNewTab(final Tab2 activeTab);
}
