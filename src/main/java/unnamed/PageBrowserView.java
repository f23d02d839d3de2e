/*
 * Hosts a non-web page inside the tab machinery. The constructor picks a ViewFactory for the URL,
 * falling back to the default one, builds a TabView from it, and the class maps the page-view
 * interfaces onto that view. The page's single entry lives in tabInfo, a SingleTabList whose title
 * field holds the URL opened through openUrl. Loader callbacks go to the PageLoader set by
 * addListener, which has to happen before openUrl runs or title and URL changes arrive. Many
 * web-only operations are no-ops or log an error and assert, and sharedView tracks which view is
 * the active one across instances.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.op.WebReferrerPolicy;

public class PageBrowserView implements UrlListener, PageView {
    /**
     * Static and shared by all instances: the view of the instance activated last;
     * setActive(false) and destroy clear it only while it still points at this instance's view.
     */
    public static TabView sharedView = null;
    private final BrowserTabHost host;
    /**
     * Set by addListener and null until then; openUrl, onTitleChanged and onUrlChanged use it
     * without a null check.
     */
    PageLoader loader;
    /**
     * Tied to the looper of the thread that constructs the view; destroy drops any LoadPageTask
     * still pending on it.
     */
    private final Handler handler = new Handler();
    /**
     * Replaced as a whole by setTabList; getUrl and goHistory read the title field of its tab.
     */
    SingleTabList tabInfo;
    final TabView view;
    /**
     * Returned by both getWindowId and getLoadState.
     */
    private final int windowId;

    public static PageView create(BrowserTabHost browserTabHost, String str, int i) {
        return new PageBrowserView(browserTabHost, str, i);
    }

    private PageBrowserView(BrowserTabHost browserTabHost, String str, int i) {
        this.host = browserTabHost;
        Uri parse = Uri.parse(str);
        ViewFactory handlerForUri = BrowserFragment.getHandlerForUri(parse);
        if (handlerForUri == null) {
            handlerForUri = BrowserFragment.getDefaultHandler();
        }
        this.view = handlerForUri.createView(parse);
        // Registers this object as the view's UrlListener, so title and URL changes come back
        // through onTitleChanged and onUrlChanged.
        this.view.setListener(this);
        // Starts with the given URL as the title and the view's title text as the URL, which is
        // why getUrl reads the title.
        this.tabInfo = new SingleTabList(str, this.view.getTitleText());
        this.windowId = i;
    }

    public final int getWindowId() {
        return this.windowId;
    }

    public final void goHistory(int i) {
        // Loads the URL kept in tabInfo's title; goBackOrForward, setProgress and setActive all
        // end up here.
        this.view.loadUrl(this.tabInfo.tab.title);
    }

    public boolean isDesktopMode() {
        return false;
    }

    @Override
    public final void setScrollAllowed(boolean z) {
    }

    public final void requestFocus() {
    }

    public final void clearFocus() {
    }

    public final void showNavigation() {
        Logger.logError("OperaPageBrowserView", "navigation is not supported.");
        assert false;
    }

    @Override
    public final void destroy() {
        this.handler.removeCallbacksAndMessages(null);
        // Clears the shared view only when it is this instance's, so another instance's active
        // view stays in place.
        if (this.view != null && sharedView == this.view) {
            sharedView = null;
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public String getUrl() {
        return this.tabInfo.tab.title;
    }

    @Override
    public final void setTopOffset(int i) {
    }

    @Override
    public final PartCallback getTabInfo() {
        return (PartCallback) getTabList();
    }

    public final void showItem(EventListener eventListener, int i, int i2) {
        if (this.view != null) {
            // A deferred capture uses showItemAtTop; any other mode uses showItemAt.
            if (i == CaptureMode.DEFERRED) {
                this.view.showItemAtTop(eventListener, i2);
            } else {
                this.view.showItemAt(eventListener, i2);
            }
        }
    }

    @Override
    public final View getView() {
        return this.view.getView();
    }

    @Override
    public final int getScrollY() {
        return 0;
    }

    public final void paste(int i, int i2) {
        Logger.logError("OperaPageBrowserView", "paste is not supported.");
        assert false;
    }

    public void findPrevious() {
        Logger.logError("OperaPageBrowserView", "find is not supported.");
        assert false;
    }

    public void findNext() {
        Logger.logError("OperaPageBrowserView", "find is not supported.");
        assert false;
    }

    public void cancelFind() {
        Logger.logError("OperaPageBrowserView", "find is not supported.");
        assert false;
    }

    public void find(String str) {
        Logger.logError("OperaPageBrowserView", "find is not supported.");
        assert false;
    }

    public final void clearCache() {
    }

    public final void reload() {
    }

    @Override
    public final void clearSelection() {
    }

    public final void setBackgroundColor(int i) {
    }

    public final void setTextSize(int i) {
    }

    @Override
    public final void clearHistory() {
    }

    @Override
    public final boolean canGoForward() {
        return false;
    }

    public final boolean isBlank() {
        return false;
    }

    @Override
    public final void setZoomEnabled(boolean z) {
    }

    @Override
    public final void setZoom(int i, boolean z) {
    }

    @Override
    public final void setNightMode(boolean z) {
    }

    @Override
    public final void setScrollable(boolean z) {
    }

    /**
     * Reports 100, a finished load, matching isLoading, which returns false in every case.
     */
    @Override
    public final int getProgress() {
        return 100;
    }

    public final void stopLoading() {
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    public final boolean isPrivate() {
        return false;
    }

    @Override
    public final boolean isFullscreen() {
        return false;
    }

    public final void clearPage() {
        this.view.clear();
    }

    public final void pausePage() {
        this.view.pause();
    }

    public final TabList getTabList() {
        // Each call builds a new SingleTabList with a fresh id from WebSettingsHelper.nextId, so
        // the result is a snapshot that later title changes do not affect.
        return new SingleTabList(this.tabInfo.tab.getTitle(), this.tabInfo.tab.getUrl());
    }

    @Override
    public final void openUrl(String str, NavigationSource navigationSource) {
        openUrl(str, navigationSource, null);
    }

    public final void openUrl(String str, NavigationSource navigationSource, String str2) {
        // Checked only when assertions are enabled.
        assert UrlUtils.isOperaUi(str);
        // Fullscreen on the loader and the stored title change straight away, while the page load
        // itself is posted to run after the current message.
        this.loader.onFullscreenChanged(true);
        this.tabInfo.setTitle(str);
        this.handler.post(new LoadPageTask(this, str));
    }

    @Override
    public final void loadUrl(String str, boolean z, String str2, String str3, WebReferrerPolicy webReferrerPolicy, boolean z2) {
        Logger.logError("OperaPageBrowserView", "loading page is not supported.");
        assert false;
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final void setFocusable(boolean z) {
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final boolean onTouchEvent(boolean z, boolean z2, boolean z3) {
        return false;
    }

    @Override
    public final void addListener(TabEventListener tabEventListener) {
        // Cast to PageLoader, so any other listener type throws ClassCastException; a later call
        // replaces the earlier loader.
        this.loader = (PageLoader) tabEventListener;
    }

    @Override
    public final void setTabInfo(PartCallback partCallback) {
        setTabList(partCallback, false);
    }

    public final void setTabList(TabList tabList, boolean z) {
        // Keeps only the selected entry's title and URL, copied into a new SingleTabList with a
        // fresh id.
        TabInfo2 tab = tabList.getTab(tabList.getIndex());
        this.tabInfo = new SingleTabList(tab.getTitle(), tab.getUrl());
    }

    public final void selectText(int i, int i2) {
        Logger.logError("OperaPageBrowserView", "text selection is not supported.");
        assert false;
    }

    @Override
    public final void pushHistoryState() {
        Logger.logError("OperaPageBrowserView", "push history state is not supporteded.");
        assert false;
    }

    @Override
    public final void scrollTo(float f, float f2) {
    }

    @Override
    public final void setOrientation(int i) {
    }

    @Override
    public final void setHasMediaPlaying(boolean z) {
    }

    @Override
    public final void setFullscreenMode(boolean z) {
        if (z) {
            this.view.resume();
        }
    }

    @Override
    public final void onTitleChanged(String str) {
        // Updates the stored title before telling the loader, so tabInfo already holds the new
        // title when the loader's callback runs.
        this.tabInfo.setTitle(str);
        this.loader.onTitleChanged(str);
    }

    @Override
    public final void onUrlChanged(String str) {
        // Writes the URL field of the current entry directly, then passes the change on to the
        // loader.
        this.tabInfo.tab.url = str;
        this.loader.onUrlChanged(str);
    }

    @Override
    public final void setActive(boolean z) {
        // On activation this view claims sharedView, and reload, goBack and goHistory(0) run in
        // that order before progress is reported as 1.
        if (z) {
            if (sharedView != this.view) {
                sharedView = this.view;
            }
            this.view.reload();
            this.view.goBack();
            goHistory(0);
            OperaMainActivity.setProgressValue(DeviceInfo2.getMainActivity(), 1);
            return;
        }
        // On deactivation it gives up sharedView only if this instance holds it, then goes
        // forward, stops loading and reports the view's own progress.
        if (sharedView == this.view) {
            sharedView = null;
        }
        this.view.goForward();
        this.view.stopLoading();
        OperaMainActivity.setProgressValue(DeviceInfo2.getMainActivity(), this.view.getProgress());
    }

    @Override
    public final void addJavascriptInterface(Object obj, String str) {
    }

    @Override
    public final void removeMenuHandler(ContextMenuPresenter contextMenuPresenter) {
    }

    @Override
    public final void addMenuHandler(ContextMenuPresenter contextMenuPresenter) {
        Logger.logError("OperaPageBrowserView", "context menu is not supported.");
        assert false;
    }

    @Override
    public final boolean savePage(String str) {
        Logger.logError("OperaPageBrowserView", "save page is not supported.");
        assert false;
        return false;
    }

    @Override
    public final TabList getTab() {
        return getTabList();
    }

    @Override
    public final void setLayer(TabList tabList, boolean force) {
        setTabList(tabList, force);
    }

    @Override
    public final int getLoadState() {
        return this.windowId;
    }

    @Override
    public final void goBackOrForward(int steps) {
        goHistory(steps);
    }

    @Override
    public final void setProgress(int offset) {
        goHistory(offset);
    }

    @Override
    public final void goBack() {
        this.view.goBack();
    }

    @Override
    public final void onBack() {
        this.view.goBack();
    }

    @Override
    public final void refresh() {
        this.view.reload();
    }

    @Override
    public final void onReload() {
        this.view.reload();
    }

    @Override
    public final void stop() {
        this.view.stopLoading();
    }

    @Override
    public final void openUrlWithSource(String url, NavigationSource source, String extra) {
        openUrl(url, source, extra);
    }

    @Override
    public final void handleEvent(EventListener listener, int what, int arg) {
        showItem(listener, what, arg);
    }

    /** Find in page: setTitle finds, goForward/hideToolbar step, showToolbar clears. */
    @Override
    public final void setTitle(String text) {
        find(text);
    }

    @Override
    public final void goForward() {
        findNext();
    }

    @Override
    public final void hideToolbar() {
        findPrevious();
    }

    @Override
    public final void showToolbar() {
        cancelFind();
    }

    @Override
    public final void onPause2() {
        pausePage();
    }

    @Override
    public final void onResume2() {
        this.view.resume();
    }

    @Override
    public final void setSuspended(boolean suspended) {
        // true pauses the page through pausePage, and false resumes the view the same way
        // onResume2 does.
        if (suspended) {
            pausePage();
        } else {
            this.view.resume();
        }
    }

    @Override
    public final void onDestroy() {
        // Clears only the view's content; pending posts and sharedView are dealt with by destroy.
        clearPage();
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final boolean canGoBack2() {
        return false;
    }

    @Override
    public final boolean isFullscreen2() {
        return false;
    }

    @Override
    public final boolean isLoading2() {
        return false;
    }

    @Override
    public final boolean isUrlBlocked(String url) {
        return false;
    }

    @Override
    public final void hideFindBar() {
    }

    @Override
    public final void scrollToPosition(int x, int y) {
        // Scrolls the Android View directly rather than going through the TabView interface.
        this.view.getView().scrollTo(x, y);
    }

    @Override
    public final void setDisplayMode(int mode) {
    }

    @Override
    public final void setNightMode2(boolean enabled) {
    }

    @Override
    public final void setProgress2(int scrollY) {
        // Treats the value as a vertical scroll offset and keeps x at 0.
        this.view.getView().scrollTo(0, scrollY);
    }

    @Override
    public final void setSize(int width, int height) {
    }
}
