/*
 * Process-wide singleton holding a list of tabs rebuilt from the session; its updater calls
 * reload, which clears the list and refills it from the session's tab ids.
 */
package unnamed;

import java.util.LinkedList;

public final class PageStack {
    private static PageStack instance = new PageStack();
    public final LinkedList entries = new LinkedList();
    public final PageStackUpdater updater = new PageStackUpdater(this, (byte) 0);

    protected PageStack() {
    }

    public static PageStack getInstance() {
        return instance;
    }

    public static void clearCache() {
        AppModule.instance.session.clearStack();
    }

    public final void reload() {
        entries.clear();
        int[] tabIds = AppModule.instance.session.getTabIds();
        // Walks the ids from last to first, so ids [4, 7, 9] give the list tabs 9, 7, 4.
        for (int length = tabIds.length - 1; length >= 0; length--) {
            entries.add(AppModule.instance.session.getTab(tabIds[length]));
        }
    }
}
