/*
 * Reads saved tab bitmap files into the container's image cache in the background, then posts
 * ThumbnailFinishRunnable through the menu so the refresh runs on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.TabMenu;

public final class ThumbnailTask extends AsyncTask {
    final TabMenu menu;
    final TabHost tabManager;

    public ThumbnailTask(final TabMenu menu, final TabHost tabManager) {
        this.menu = menu;
        this.tabManager = tabManager;
    }

    @Override
    protected final Object doInBackground(final Object[] arguments) {
        // execute must be given an actual TabData array, or this cast fails.
        final TabData[] data = (TabData[]) arguments;

        TabMenu.readTabBitmapFiles(tabManager.getHostActivity(), TabMenu.getTabContainer(menu).getImageCache(), data);

        menu.post(new ThumbnailFinishRunnable(this));

        return null;
    }
}
