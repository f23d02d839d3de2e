/*
 * Presenter behind the tab interface for the start page. It drives the shared StartPageController,
 * its view pager and its pager adapter, and tracks which page position it shows. reload and
 * stopLoading mark the start and end of its active time: they attach this object as the pager's
 * page listener and save pager state on the way out. resume restores the pager from saved state,
 * from the shared startup cache, or from the stored position. Selecting a page updates the title,
 * posts the page type and logs a usage mode. goBack and goForward switch a shown flag and post
 * BoolEvent.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.util.Iterator;

public final class TabPresenter implements TabView, PageChangeListener {
    private boolean active;
    /**
     * Long.MAX_VALUE makes the first setMode see a negative difference, so nothing is reported for
     * the initial mode.
     */
    private long lastModeChangeTime = Long.MAX_VALUE;
    /**
     * The starting mode 1 has a report name in modeNames.
     */
    private int mode = 1;
    private boolean shown;
    /**
     * Maps modes 1, 3 and 4 to report names; any other mode gets a null name when logged.
     */
    private final SparseArray modeNames = new SparseArray();
    private final StartPageController controller;
    public int position;
    private final StartPageViewPager viewPager;
    final StartPagePagerAdapter tabList;

    public TabPresenter(StartPageController controller, int position, StartPageViewPager viewPager, StartPagePagerAdapter tabList) {
        this.controller = controller;
        this.position = position;
        this.viewPager = viewPager;
        this.tabList = tabList;
        this.reloadTitle();
        this.modeNames.put(1, UsageEvent2.FAVORITE.reportName);
        this.modeNames.put(3, UsageEvent2.SEARCH.reportName);
        this.modeNames.put(4, UsageEvent2.STARTPAGE_PORTAL.reportName);
    }

    private void setMode(int mode) {
        assert mode >= 0;

        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - this.lastModeChangeTime;
        // A mode left again within its threshold is reported with -1.
        boolean expired = false;
        // A negative difference, from the first call or a clock that moved back, counts as
        // expired.
        if (diff < 0L) {
            expired = true;
        } else {
            long threshold;
            // Mode 2 has a 3000 ms threshold and every other mode has 1000 ms. For example,
            // leaving mode 1 after 400 ms logs mode 1 with -1, while leaving it after 1500 ms logs
            // nothing for it.
            if (this.mode == 2) {
                threshold = 3000L;
            } else {
                threshold = 1000L;
            }

            if (diff >= threshold) {
                expired = true;
            }
        }

        if (!expired) {
            EventLogger.logEventAsync(StatCategory.UI, true, (String) this.modeNames.get(this.mode), Integer.valueOf(-1));
        }

        // The new mode is always logged, even when it equals the current one.
        EventLogger.logBackendEvent(StatCategory.UI, (String) this.modeNames.get(mode));
        this.mode = mode;
        this.lastModeChangeTime = currentTimeMillis;
    }

    /**
     * Attaches only if not already attached, and detaches only if the given listener is the
     * current one, so a different listener is left in place.
     */
    private void setPageListener(boolean listen, PageChangeListener pageListener) {
        if (listen && this.viewPager.getOnPageChangeListener() != pageListener) {
            this.viewPager.setOnPageChangeListener(pageListener);
        } else if (!listen && this.viewPager.getOnPageChangeListener() == pageListener) {
            this.viewPager.setOnPageChangeListener(null);
        }

    }

    /**
     * Reads the title for the stored position from the adapter and passes it to the URL listener
     * when one is set.
     */
    private void reloadTitle() {
        this.title = this.tabList.getPageTitle2(this.position);
        if (this.view != null) {
            this.view.onUrlChanged(this.title);
        }

    }

    @Override
    public final View getView() {
        return this.controller.rootView;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void showItemAt(EventListener callback, int index) {
        this.controller.requestShow(this, callback, index);
    }

    @Override
    public final void onPageSelected(int position) {
        // The position is stored before reloadTitle, which reads this.position.
        this.position = position;
        this.reloadTitle();
        if (this.view != null) {
            this.view.onTitleChanged(StartPageController.urlForIndex(this.tabList.getItemType(this.position)));
        }

        // The page type is posted on the bus first, then recorded as the usage mode.
        int itemType = this.tabList.getItemType(position);
        EventBus.post(new IndexHolder2(itemType));
        this.setMode(itemType);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void setListener(UrlListener view) {
        this.view = view;
    }

    @Override
    public final void loadUrl(String url) {
        assert UrlUtils.isOperaUi(url);

        // A start page URL naming no page (the home URL of a new tab) keeps the page createView chose.
        int index = StartPageController.indexOfUrl(url);
        StartPageController.setCurrentPage(this.controller, index >= 0 ? index : this.position);
    }

    @Override
    public final void reload() {
        // Further reloads while active do nothing until stopLoading runs.
        if (!this.active) {
            this.setPageListener(true, this);
            StartPagePagerAdapter tabList = this.tabList;
            int position = this.position;
            StartPageItem item = (StartPageItem) tabList.items.get(position);
            // A placeholder at the current position is swapped back for its wrapped item, and the
            // adapter is refreshed so the pager shows the real page.
            if (item instanceof PlaceholderPageItem) {
                ((PlaceholderPageItem) item).restoreWrappedItem();
                tabList.notifyDataSetChanged();
            }

            // If another presenter is the current page, this one takes its place and marks the
            // controller busy. TabSwitchTask then resumes it later and also resumes the adapter.
            // With no current page, it resumes at once.
            if (this.controller.currentPage != null) {
                this.controller.currentPage = this;
                this.controller.busy = true;
            } else {
                this.resume();
                StartPagePagerAdapter.onResume();
            }

            this.active = true;
        }
    }

    @Override
    public final void showItemAtTop(EventListener callback, int index) {
        this.controller.deferNavigate(this, callback, index);
    }

    @Override
    public final void goForward() {
        // Only a presenter that is shown can be hidden: it stops the adapter, clears the flag and
        // posts BoolEvent(false).
        if (this.shown) {
            StartPagePagerAdapter.onStop();
            this.shown = false;
            EventBus.post(new BoolEvent(false));
        }

    }

    @Override
    public final void stopLoading() {
        if (this.active) {
            // If this presenter's deferred resume never ran, clearing busy is enough; otherwise
            // the adapter is paused.
            if (this.controller.busy && this.controller.currentPage == this) {
                this.controller.busy = false;
            } else {
                StartPagePagerAdapter.onPause();
            }

            this.setPageListener(false, this);
            // State is saved unless this presenter is still waiting as the controller's current
            // page.
            if (this.controller.currentPage != this) {
                this.saveState();
            }

            this.active = false;
        }

    }

    @Override
    public final void clear() {
        // Calls onResume on every adapter item in list order.
        Iterator iterator = this.tabList.items.iterator();

        while (iterator.hasNext()) {
            StartPageItem item = (StartPageItem) iterator.next();
            item.onResume();
        }

    }

    @Override
    public final void pause() {
        Iterator iterator = this.tabList.items.iterator();

        while (iterator.hasNext()) {
            StartPageItem item = (StartPageItem) iterator.next();
            item.onPause();
        }

    }

    @Override
    public final int getProgress() {
        // Returns the adapter's item type at the current position as the progress value.
        return this.tabList.getItemType(this.position);
    }

    @Override
    public final void resume() {
        // The pager's current listener is remembered and put back at the end. This presenter
        // listens only while the pager is restored and moved, so page changes made then reach
        // onPageSelected here.
        PageChangeListener onPageChangeListener = this.viewPager.getOnPageChangeListener();
        this.setPageListener(true, this);
        // Saved state comes first; without it the shared startup cache is used; without both, the
        // pager jumps to the stored position.
        if (this.savedState == null) {
            if (StartPageController.cache == null) {
                this.viewPager.setCurrentItem(this.position, false);
                // Only at position 0 is the mode set here from that page's type.
                if (this.position == 0) {
                    this.setMode(this.tabList.getItemType(this.position));
                }
            } else {
                // The position is copied first, since restoring with this presenter as listener
                // may change this.position through onPageSelected. The pager then goes back to the
                // copied position.
                int position = this.position;
                this.viewPager.restoreOperaPageState(this, StartPageController.cache);
                this.viewPager.setCurrentItem(position, false);
            }
        } else {
            this.viewPager.restoreOperaPageState(this, this.savedState);
        }

        this.setPageListener(true, onPageChangeListener);
    }

    final void saveState() {
        // A new array each time, so any earlier saved state is replaced.
        this.savedState = new SparseArray();
        this.viewPager.saveHierarchyState(this.savedState);
    }

    @Override
    public final void goBack() {
        // Only a hidden presenter can be shown: it resumes the adapter, sets the flag and posts
        // BoolEvent(true).
        if (!this.shown) {
            StartPagePagerAdapter.onResume();
            this.shown = true;
            EventBus.post(new BoolEvent(true));
        }

    }

    @Override
    public final String getTitleText() {
        return this.title;
    }

    UrlListener view;
    String title;
    /**
     * Null until stopLoading first saves it; after that, resume prefers it over the shared cache.
     */
    SparseArray savedState;
}
