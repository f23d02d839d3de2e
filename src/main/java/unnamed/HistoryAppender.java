/*
 * Adds to a TabListState one saved tab for each URL it receives, skipping URLs that start with
 * opera:.
 */
package unnamed;

import java.util.ArrayList;

public final class HistoryAppender extends NativeOptions {
    final TabListState tabList;

    public HistoryAppender(TabListState tabList) {
        this.tabList = tabList;
    }

    // Adds a single-entry tab for every non-internal URL
    @Override
    public final void setOption(String url, boolean select) {
        if (!url.startsWith("opera:")) {
            HistoryState state = new HistoryState();
            state.entries = new ArrayList<HistoryRecord>();
            state.entries.add(new HistoryRecord(url, url, url));
            if (select) {
                // Set before the add, so it equals the new tab's index: with 3 tabs it becomes 3.
                tabList.activeTabIndex = tabList.tabs.size();
            }
            tabList.tabs.add(state);
        }
    }
}
