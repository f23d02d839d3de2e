/*
 * Background task that restores tab bitmaps for the given TabInfo array and runs cleanUpBitmaps on
 * it, then on the UI thread removes the tabs it reports from the menu and clears the menu's task
 * reference.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.TabMenu;

import java.util.List;

/**
 * Helper class which loads tab data asynchronously.
 */
public final class TabListLoadTask extends AsyncTask {
    private final ResultCache imageSource;

    final TabMenu menu;

    public TabListLoadTask(final TabMenu menu, final ResultCache imageCache) {
        this.menu = menu;
        this.imageSource = imageCache;
    }

    @Override
    protected final Object doInBackground(final Object[] arguments) {
        // execute must receive an actual TabInfo array, or this cast throws ClassCastException.
        final TabInfo[] tabInfoList = (TabInfo[]) arguments;
        final List loadedTabs;

        loadedTabs = TabMenu.restoreTabBitmaps(tabInfoList, imageSource, this, TabMenu.getTabManager(menu).getHostActivity());
        TabMenu.cleanUpBitmaps(tabInfoList, this, TabMenu.getTabManager(menu).getHostActivity());

        return loadedTabs;
    }

    @Override
    protected final void onPostExecute(final Object res) {
        final List loadedTabs = (List) res;

        TabMenu.removeDirtyTabs(menu, loadedTabs);
        TabMenu.clearImageCacheTask(menu);
    }
}
