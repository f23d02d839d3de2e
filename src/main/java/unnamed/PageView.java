package unnamed;

/**
 * Page operations beyond TabController. PageBrowserView turns many of them into no-ops or fixed
 * values, so callers cannot count on each call taking effect.
 */
public interface PageView extends TabController {
    void addJavascriptInterface(Object obj, String str);

    boolean canGoBack();

    void clearSelection();

    int getProgress();

    int getScrollY();

    PartCallback getTabInfo();

    String getUrl();

    boolean isFullscreen();

    boolean isLoading();

    boolean onTouchEvent(boolean z, boolean z2, boolean z3);

    void onPause();

    void onResume();

    void pushHistoryState();

    void setFocusable(boolean z);

    void setFullscreenMode(boolean z);

    void setHasMediaPlaying(boolean z);

    void setNightMode(boolean z);

    void setOrientation(int i);

    void setScrollable(boolean z);

    void setTabInfo(PartCallback partCallback);

    void setZoomEnabled(boolean z);

    /** Saves the shown page for offline reading under the title; false when it cannot. */
    boolean savePage(String title);

    void goBackOrForward(int steps);

    void hideFindBar();

    /** Whether the view is enabled for input (the part is the shown one). */
    void setActive(boolean active);

    /** Pauses (true) or resumes the page's timers and media. */
    void setSuspended(boolean suspended);

    boolean canGoBack2();

    boolean isFullscreen2();

    boolean isLoading2();

    void onPause2();

    void onResume2();

    void setNightMode2(boolean enabled);
}
