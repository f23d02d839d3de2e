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
}
