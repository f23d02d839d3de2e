package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.opera.android.op.WebMediaPlayState;

/**
 * A browser tab as the fragment, the tab menu and the UI see it; BrowserTabController is the
 * implementation. setTitle, goForward, hideToolbar and showToolbar drive find in page (find the
 * text, next match, previous match, clear).
 */
public interface Tab2 {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    int getLoadState();

    void onReload();

    String getTypedUrl();

    NavigationSource getNavigationSource();

    String getDisplayUrl();

    String getPendingDisplayUrl();

    WebMediaPlayState getMediaState();

    BitmapHolder2 getTabSession();

    void setTabSession(BitmapHolder2 session, boolean notify);

    ProxyBrowserView getActiveTab();

    SavedTabState saveState();

    boolean isSuspended();

    boolean isPendingReload();

    boolean isOperaUiTitle();

    boolean isTabFullscreen();

    Drawable getFavicon();

    int getHistoryIndex();

    void setHistoryIndex(int index);

    void postDelayed(int what, Runnable runnable, int delay);

    void setZoom(int zoom, boolean animate);

    void addView(View view);

    void removeView(View view);

    void handleEvent(EventListener callback, int primaryValue, int secondaryValue);

    void skipTo(int index);

    boolean isUrlBlocked(String url);

    /** Finds the text in the page. */
    void setTitle(String text);

    void setActive(boolean active);

    TabView getTabView();

    boolean isActive();

    boolean isStandby();

    boolean isFullscreen();

    boolean isVisible();

    boolean canNavigate();

    String getCurrentUrl();

    String getCurrentTitle();

    String getSecondaryTitle();

    boolean isLoading();

    TabList getTabList();

    void onBack();

    boolean canGoBack();

    boolean canGoForward();

    void stop();

    void refresh();

    boolean isSecure();

    void close();

    /** Moves to the next find-in-page match. */
    void goForward();

    /** Moves to the previous find-in-page match. */
    void hideToolbar();

    /** Clears the find-in-page matches. */
    void showToolbar();

    void openUrlWithSource(String url, NavigationSource source);

    void openUrlWithSource(String url, NavigationSource source, String extra);

    void openFileChooser(String acceptTypes, String capture, FileChooserCallback callback);
    /** The tab was opened in private mode ("private_mode"): it leaves no history. */
    boolean isPrivate();

    /** False once the tab is being closed. */
    boolean isValid();

    /** No page address (a new tab or an internal page). */
    boolean isBlank();

    boolean hasCurrentUrl();

    /** An internal page (start page and the like) rather than a web page. */
    boolean isNativePage();

    /** A saved page opened from the saved pages list. */
    boolean isOfflinePage();

    boolean isHistoryRecordable();

    boolean isPagingEnabled();

    /** With nothing to go forward to, the forward button offers to bookmark the page instead. */
    boolean hasForwardFallback();

    /** The omnibar keeps its spinner while the tab is busy. */
    boolean shouldForceSpinner();

    /** Closes what lies over the page (find-in-page matches). */
    void dismissOverlays();

    void setNavigationMode(int mode);

    /** Moves through the tab's history by step entries (negative: back). */
    void setProgress(int step);

    void pauseMedia();

    void resumeMedia();

    boolean savePage(String title);

    /** Takes a new thumbnail of the page (see CaptureMode), then runs done. */
    void captureThumbnail(int mode, Runnable done, int topOffset);

    /** Shows, hides or auto-hides the action bar for this tab (a BarState value). */
    void setActionBarState(int state, boolean animate);

    /** Non-null while something keeps the action bar shown (an internal page does). */
    Object getActionBarLock();

    /** The saved page the tab shows, if any. */
    PageInfo getPageInfo();

    void setActionState(int state);

    /** The text the saved pages list shows above its entries for this tab: the page title. */
    String getHeaderView();
}
